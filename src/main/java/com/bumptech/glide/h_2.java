/*
 * Holds an optional HashMap: variant 2 leaves a null, and any other variant gets an empty map.
 */
package com.bumptech.glide;

import java.util.HashMap;

public final class h_2 {
   public final HashMap a;

   public h_2(int variant) {
      // Variant 2 keeps no map
      if(variant == 2) {
         this.a = null;
      } else {
         this.a = new HashMap();
      }
   }
}
