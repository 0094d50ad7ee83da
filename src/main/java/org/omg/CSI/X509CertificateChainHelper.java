/*
 * Marshals an X509CertificateChain, held in Java as a byte array, as a signed 32-bit length
 * followed by that many raw bytes. insert and extract wrap write and read around an Any, and type
 * lazily builds one alias TypeCode shared by all callers.
 */
package org.omg.CSI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public abstract class X509CertificateChainHelper
{
    public static void insert(final org.omg.CORBA.Any any, final byte[] value) {
        // The type is set before writing so the Any describes the bytes that follow.
        any.type(type());
        write(any.create_output_stream(), value);
    }
    
    public static byte[] extract(final org.omg.CORBA.Any any) {
        // Kind value 0 means the Any has no type, so nothing can be read.
        if (any.type().kind().value() == 0) {
            throw new BAD_OPERATION("Can't extract from Any with null type.");
        }
        return read(any.create_input_stream());
    }
    
    /**
     * Volatile so other threads in the double-checked lookup below see a fully built TypeCode.
     */
    private static volatile TypeCode _type = null;
    
    public static TypeCode type() {
        if (X509CertificateChainHelper._type == null) {
            synchronized (X509CertificateChainHelper.class) {
                if (X509CertificateChainHelper._type == null) {
                    // An alias named by id() for a sequence with bound 0, meaning unbounded.
                    X509CertificateChainHelper._type = ORB.init().create_alias_tc(id(), "X509CertificateChain", ORB.init().create_sequence_tc(0, ORB.init().get_primitive_tc(TCKind.from_int(10))));
                }
            }
        }
        return X509CertificateChainHelper._type;
    }
    
    public static byte[] read(final org.omg.CORBA.portable.InputStream istream) {
        final int length = istream.read_long();
        if (length < 0) {
            throw new MARSHAL("Sequence length negative: " + length);
        }
        try {
            final int s = istream.available();
            // An available count of 0 is treated as unknown, and an IOException skips this check,
            // so in both cases the length is taken as sent.
            if (s > 0 && length > s) {
                throw new MARSHAL("Sequence length too large. Only " + s + " available and trying to assign " + length);
            }
        }
        catch (IOException ex) {}
        return readOctets(istream, length);
    }
    
    private static byte[] readOctets(final org.omg.CORBA.portable.InputStream istream, final int length) {
        final int chunk = 8192;
        // Longer sequences are read in 8192-byte steps, so memory grows only as bytes arrive; for
        // example, 20000 is read as 8192, 8192 and 3616.
        if (length <= chunk) {
            final byte[] value = new byte[length];
            istream.read_octet_array(value, 0, value.length);
            return value;
        }
        final ByteArrayOutputStream buf = new ByteArrayOutputStream(chunk);
        final byte[] part = new byte[chunk];
        int remaining = length;
        while (remaining > 0) {
            final int n = Math.min(chunk, remaining);
            istream.read_octet_array(part, 0, n);
            buf.write(part, 0, n);
            remaining -= n;
        }
        return buf.toByteArray();
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream ostream, final byte[] value) {
        // A null value throws NullPointerException before anything is written.
        ostream.write_long(value.length);
        ostream.write_octet_array(value, 0, value.length);
    }
    
    public static String id() {
        return "IDL:omg.org/CSI/X509CertificateChain:1.0";
    }
}
