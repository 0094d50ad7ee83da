/*
 * Exposes an object's name to callers through a single getName accessor.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface NamedObject {
    String getName();
}
