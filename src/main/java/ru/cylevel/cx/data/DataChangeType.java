/*
 * Names the three kinds of data change: insertion, update and deletion.
 */
package ru.cylevel.cx.data;

public enum DataChangeType {

    Insert,
    Update,
    Delete;
}
