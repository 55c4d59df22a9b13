/*
 * Routes posted objects to subscribers by tag. register appends a fresh PublishSubject to the
 * tag's list, post pushes the content into every subject in that list, and unregister drops one
 * subject again. A subject without a subscriber drops what is posted, and a list stays in the map
 * after it empties.
 */
package com.rennoza.eurgoapp.utils.rxbus;

import com.rennoza.eurgoapp.utils.LogUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Event bus keyed by tag: each register call gets its own subject, and post hands the content to
 * every subject registered under the tag.
 */
public class RxBus {

	private static RxBus instance;

	private final ConcurrentHashMap<Object, List<PublishSubject<Object>>> subjects = new ConcurrentHashMap<>();

	public static synchronized RxBus getInstance() {
		if (instance == null) {
			instance = new RxBus();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public <T> Observable<T> register(Object tag, Class<T> clazz) {
		List<PublishSubject<Object>> list = subjects.get(tag);
		if (list == null) {
			// A copy-on-write list lets post iterate a snapshot while other threads register or
			// unregister.
			list = new CopyOnWriteArrayList<>();
			// If another thread stored a list for the tag first, that list is used, so neither
			// subject is lost.
			List<PublishSubject<Object>> old = subjects.putIfAbsent(tag, list);
			if (old != null) {
				list = old;
			}
		}
		PublishSubject<Object> subject = PublishSubject.create();
		list.add(subject);
		return (Observable<T>) (Observable<?>) subject;
	}

	public void unregister(Object tag, Observable<?> observable) {
		if (tag == null || observable == null) {
			return;
		}
		List<PublishSubject<Object>> list = subjects.get(tag);
		if (list != null) {
			// Removes by equality, so only the exact observable that register returned is dropped.
			list.remove(observable);
		}
	}

	public void post(Object tag, Object content) {
		if (tag == null) {
			return;
		}
		List<PublishSubject<Object>> list = subjects.get(tag);
		if (list == null) {
			return;
		}
		for (PublishSubject<Object> subject : list) {
			// A throw from one subject is logged and the loop goes on to the rest.
			try {
				subject.onNext(content);
			} catch (Throwable e) {
				LogUtil.logError("RxBus", tag + ": " + e);
			}
		}
	}
}
