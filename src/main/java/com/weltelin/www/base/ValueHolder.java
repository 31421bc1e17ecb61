package com.weltelin.www.base;

/**
 * Wraps one value so it can be posted as an EventBus event.
 */
public class ValueHolder<T> {

    private final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
