/*
 * One app-wide event bus: post feeds any object into a single serialized PublishSubject, and
 * subscribers take every event or one type, seeing only events posted after subscribing.
 */
package com.elvolor.house.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Rxjava事件总管
 */

public class RxBus {
    public static RxBus getDefault(){
        return RxDefault.defaultInstance;
    }

    static class RxDefault{
      private static RxBus defaultInstance=new RxBus();
    }

    private final Subject<Object,Object>bus=new SerializedSubject<>(PublishSubject.create());

    public void post(Object object){
        bus.onNext(object);
    }
    /** 返回所有事件的Obserable **/
    public Observable<Object>toObserverable(){
        return bus;
    }
    /** 返回特定类型的Obserable **/
    public <T> Observable<T>toObservable(final Class<T> tClass){
        // isInstance lets subtypes of tClass through too.
        return bus.filter(tClass::isInstance).cast(tClass);
    }
}
