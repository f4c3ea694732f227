/*
 * Wraps support-library pools so that an empty pool creates objects on demand and every release
 * passes through a reset hook. Each public method picks a backing pool, a Factory and a Resetter:
 * plain or synchronized for Poolable types, and plain for lists. buildPool joins the three in a
 * FactoryPool. For Poolable objects the wrapper also keeps the recycled flag of their PoolState,
 * clearing it on acquire and setting it on release.
 */
package com.pelvovan.factory;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂对象池，这里经过类的职责拆分
 *  1...Factory 工厂接口，用来实现创建对象；
 *  2...Resetter接口， 前对象池回收重置对象；
 *  3...Poolable 对象池接口，
 */
public final  class FactoryPools {

    /**
     * One instance serves every element type. getNoOpResetter casts it, which works because reset
     * never touches its argument.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            //不做任何重置
        }
    };

    /**
     * 构建对象池，里面需要包含对象创建实现和重置回调
     * <b/>
     * Factory 工厂接口，用来实现创建对象；
     * <b/>
     * Resetter接口， 前对象池回收重置对象；
     */
    private static <T> Pools.Pool<T> buildPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * 创建对象池对象
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // SimplePool does no locking, so this pool is for a single thread; createSynchronizedPool
        // is the shared variant.
        return createPoolFrom(new Pools.SimplePool(size), factory);
    }

    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int size, Factory<T> factory) {
        //会涉及到线程安全问题，-_-|||
        return createPoolFrom(new Pools.SynchronizedPool(size), factory);
    }

    /**
     * Poolable pools get no reset beyond the recycled flag that FactoryPool sets.
     */
    private static <T extends Poolable> Pools.Pool<T> createPoolFrom(Pools.Pool<T> pool, Factory<T> factory) {
        return buildPool(pool, factory, getNoOpResetter());
    }

    /**
     * Makes a fresh pool on every call, holding up to 20 lists, so callers must keep the returned
     * instance to share lists.
     */
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        final int DEFAULT_POOL_SIZE = 20;
        return createListPool(DEFAULT_POOL_SIZE);
    }

    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        // List pools clear each list on release, so a list from acquire() is always empty. Don't keep
        // using a list's contents after handing it back.
        return buildPool(new Pools.SimplePool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return newList();
                    }

                    public List<T> newList() {
                        return new ArrayList<>();
                    }
                }, new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }

    private static <T> Resetter<T> getNoOpResetter() {
        //类型做个强转
        return (Resetter<T>) noOpResetter;
    }

    /**
     * 工厂接口，实现这个对象可以创建一个对象
     *
     * @param <T>
     */
    public interface Factory<T> {
        /**
         * 创建新实例
         */
        T create();
    }

    /**
     * 用来重置某个实例内部状态的接口
     *
     * @param <T>
     */
    public interface Resetter<T> {
        /**
         * 当某个实例被放进缓存对象池中的时候{@link Pools.Pool#release(Object)}}就会被调用
         * 这个传递进来的实例是进过工厂{@link Factory#create()}创建的
         * <p>
         * 此接口有默认的实现  {@link FactoryPools#noOpResetter},但也可以选择实现重置内容，比如重置外部变量后进行回收等
         *
         * @param object 需要重置
         */
        void reset(T object);
    }

    /**
     * 这个对象由{@link FactoryPools#createPool(int, Factory)}构建
     *
     * @param <T>
     */
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        /**
         * 被包装的对象池
         */
        private final Pools.Pool<T> pool;
        /**
         * 利用Factory生成对象
         */
        private final Factory<T> factory;
        /**
         * 所有准备被放到缓存池中必须进过Resetter
         */
        private final Resetter<T> resetter;

        /**
         * 构建一个对象池
         */
        FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
                    Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The backing pool returns null when it is empty. Only then is a new object made, and
            // its class is logged at verbose level when that tag allows it.
            T result = pool.acquire();
            if (result == null) {//由对象集合决定 ，必要时才
                result = factory.create();//.create() 去创建一个对象
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Runs for pooled and new objects alike, so anything handed out reads as not recycled.
            if (result instanceof Poolable) {
                //有obtain返回的对象，不应该和缓存池中有关联
                ((Poolable) result).getPoolState().setRecycled(false);
            }
            return result;
        }

        /**
         * 回收对象，将T放到对象池中
         * 但是需要先被resetter重置对象
         * 这里需要重置后，放在了缓存池
         */
        @Override
        public boolean release(T instance) {
            // Marking and reset happen before the backing pool is asked. So even when the pool is
            // full and returns false, the instance has already been flagged recycled and reset.
            // SimplePool and SynchronizedPool throw IllegalStateException when an instance still
            // in the pool is released again.
            if (instance instanceof Poolable) {
                //已经被回收的对象，切标记为回收 ，
                ((Poolable) instance).getPoolState().setRecycled(true);
            }
            //回收重置对象
            resetter.reset(instance);
            //放到缓存的集合中
            return pool.release(instance);
        }
    }

    /**
     * 实现此接口可以将一个对象放到Pool中
     * <p>
     * 注意：只有被回收到池中之后，对象才能被重新使用
     */
    public interface Poolable {
        /**
         * 返回对象的回收状态，对象池在取出和回收时会更新它
         */
        PoolState getPoolState();
    }
}
