/*
 * Combines DataContract with BinarySerializable, so a contract can also be written to a
 * DataWriterLevel.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface DataContractBinary extends DataContract, BinarySerializable {
}
