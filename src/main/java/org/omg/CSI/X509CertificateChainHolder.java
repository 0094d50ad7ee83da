/*
 * Wraps a certificate-chain byte array as a CORBA Streamable, for use as an out or inout argument.
 * Reading, writing and the TypeCode all go to X509CertificateChainHelper.
 */
package org.omg.CSI;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class X509CertificateChainHolder implements Streamable
{
    public byte[] value;
    
    public X509CertificateChainHolder() {
    }
    
    public X509CertificateChainHolder(final byte[] initial) {
        this.value = initial;
    }
    
    public TypeCode _type() {
        return X509CertificateChainHelper.type();
    }
    
    public void _read(final InputStream i) {
        // Replaces value with a newly read array instead of filling the old one.
        this.value = X509CertificateChainHelper.read(i);
    }
    
    public void _write(final OutputStream o) {
        X509CertificateChainHelper.write(o, this.value);
    }
}
