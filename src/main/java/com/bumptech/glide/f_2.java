package com.bumptech.glide;

import cache.CacheFactory;
import cache.MemoryStore;
import cache.SizeCalculator;
import collections.ArrayBackedMap;
import executors.TaskExecutor;
import factories.IndexedFactory;
import loading.LoadEngine;
import pools.BufferPool;
import pools.ReusePool;
import triggers.TargetFactory;

import java.util.List;

public final class f_2 {
   public LoadEngine c;
   public ReusePool d;
   public BufferPool e;
   public CacheFactory f;
   public TaskExecutor g;
   public TaskExecutor h;
   public SizeCalculator i;
   public MemoryStore j;
   public TargetFactory k;
   public TargetFactory n;
   public TaskExecutor o;
   public List p;
   public final ArrayBackedMap a = new ArrayBackedMap();
   public final h_2 b = new h_2(0);
   public final int l;
   public final IndexedFactory m;

   /**
    * a and b are created with the object; the other mutable fields stay null until assigned.
    */
   public f_2() {
      this.l = 4;
      this.m = new IndexedFactory(25, this);
   }

}
