/*
 * Lets a target object be filled in by an implementation's inject call.
 */
package com.galdelix.inject;

public interface InjectField {
    void inject(Object target);
}
