/*
 * Holds an Engine, pools, executors, caches, target factories and a list in public fields, all
 * left unset here for other code to assign. Only a, b, l and m get values at construction.
 */
package com.bumptech.glide;

import androidx.collection.ArrayMap;

import cache.CacheFactory;
import cache.MemoryStore;
import cache.SizeCalculator;
import factories.IndexedFactory;
import triggers.TargetFactory;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.List;

public final class f_2 {
   public Engine c;
   public BitmapPool d;
   public ArrayPool e;
   public CacheFactory f;
   public GlideExecutor g;
   public GlideExecutor h;
   public SizeCalculator i;
   public MemoryStore j;
   public TargetFactory k;
   public TargetFactory n;
   public GlideExecutor o;
   public List p;
   public final ArrayMap a = new ArrayMap();
   /**
    * Variant 0 is not 2, so b starts with an empty HashMap rather than null.
    */
   public final h_2 b = new h_2(0);
   public final int l;
   public final IndexedFactory m;

   public f_2() {
      this.l = 4;
      // Passes this instance to the factory, so m holds a reference back to its own holder.
      this.m = new IndexedFactory(25, this);
   }

}
