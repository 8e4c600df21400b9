package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.A_2;

import app.ads.JsCallBuilder;
import collections.ArrayBackedMap;
import defaults.NoOpFactory;
import factories.IndexedFactory;
import lazy.MemoizedSupplier;
import loading.LoadEngine;
import pools.BufferPool;
import requests.RequestSettings;
import triggers.TargetFactory;

import java.util.List;
import java.util.Map;

public final class g_2 extends ContextWrapper {
   public static final a_2 k;
   public RequestSettings j;
   public final BufferPool a;
   public final TargetFactory c;
   public final IndexedFactory d;
   public final List e;
   public final Map f;
   public final LoadEngine g;
   public final A_2 h;
   public final int i;
   public final MemoizedSupplier b;

   public g_2(Context context, BufferPool engine, JsCallBuilder registryFactory, TargetFactory resourceDecoder, IndexedFactory requestManagerRetriever, ArrayBackedMap defaultOptions, List defaultDecoders, LoadEngine imageViewTargetFactory, A_2 lifecycle, int logLevel) {
      // Only the application context is kept as the base, so an Activity passed in is not held
      // through this wrapper.
      super(context.getApplicationContext());
      this.a = engine;
      this.c = resourceDecoder;
      this.d = requestManagerRetriever;
      this.e = defaultDecoders;
      this.f = defaultOptions;
      this.g = imageViewTargetFactory;
      this.h = lifecycle;
      this.i = logLevel;
      this.b = new MemoizedSupplier(registryFactory);
   }

   public final l_2 a() {
      // Returns the value from b cast to l_2; a value of another type throws ClassCastException.
      return (l_2)this.b.get();
   }

   static {
      // One shared default built once per class load, with r set to the no-op factory.
      a_2 options = new a_2();
      options.r = NoOpFactory.INSTANCE;
      k = options;
   }
}
