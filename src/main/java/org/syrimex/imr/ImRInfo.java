package org.syrimex.imr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Generated from IDL struct <code>ImRInfo</code>
 *
 *	@generated
 */

public final class ImRInfo implements IDLEntity
{        
    private static final long serialVersionUID = 1L;
    public String host = "";
    public int port;
    public ImRInfo() { }
    public ImRInfo(String host, int port)
    {
        this.host = host;        
        this.port = port;
    }
}
