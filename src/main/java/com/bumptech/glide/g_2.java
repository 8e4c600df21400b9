/*
 * Wraps the application context of the given Context and keeps the objects passed to its
 * constructor in final fields, for later reads. The Registry is not built up front. The
 * constructor wraps the JsCallBuilder in a MemoizedSupplier, and a() reads the Registry from that
 * supplier. A shared static a_2, k, is set up once with its r set to NoOpFactory.INSTANCE.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.collection.ArrayMap;

import app.ads.JsCallBuilder;
import defaults.NoOpFactory;
import factories.IndexedFactory;
import lazy.MemoizedSupplier;
import triggers.TargetFactory;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

public final class g_2 extends ContextWrapper {
   public static final a_2 k;
   public RequestOptions j;
   public final ArrayPool a;
   public final TargetFactory c;
   public final IndexedFactory d;
   public final List e;
   public final Map f;
   public final Engine g;
   public final GlideExperiments h;
   public final int i;
   public final MemoizedSupplier b;

   public g_2(Context context, ArrayPool engine, JsCallBuilder registryFactory, TargetFactory resourceDecoder, IndexedFactory requestManagerRetriever, ArrayMap defaultOptions, List defaultDecoders, Engine imageViewTargetFactory, GlideExperiments lifecycle, int logLevel) {
      // The wrapper's base is the application context. The passed context is not stored, so a
      // shorter-lived one such as an Activity is not held here.
      super(context.getApplicationContext());
      this.a = engine;
      this.c = resourceDecoder;
      this.d = requestManagerRetriever;
      this.e = defaultDecoders;
      this.f = defaultOptions;
      this.g = imageViewTargetFactory;
      this.h = lifecycle;
      this.i = logLevel;
      // Only the supplier is stored; the builder is not called during construction.
      this.b = new MemoizedSupplier(registryFactory);
   }

   public final Registry a() {
      // Returns the value from b cast to Registry; a value of another type throws ClassCastException.
      return (Registry)this.b.get();
   }

   static {
      a_2 options = new a_2();
      options.r = NoOpFactory.INSTANCE;
      k = options;
   }
}
