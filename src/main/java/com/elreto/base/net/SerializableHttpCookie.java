/*
 * Wraps an OkHttp Cookie so it can go through Java object serialization. Both cookie fields are
 * transient, so writeObject and readObject carry the data instead: they write the cookie's name,
 * value, expiry, domain, path and four flags in a fixed order, then rebuild a Cookie from them.
 * getCookie returns the rebuilt cookie on a deserialized instance and the constructor's cookie
 * otherwise.
 */
package com.elreto.base.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {

    private static final long serialVersionUID = 6374381323722046732L;

    private transient Cookie cookie;

    /**
     * Only readObject sets this field, so it is non-null only on an instance that came out of a
     * stream.
     */
    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie paramCookie) {
        this.cookie = paramCookie;
    }

    public Cookie getCookie() {
        Cookie bestCookie = this.cookie;
        if (this.clientCookie != null)
            bestCookie = this.clientCookie;
        return bestCookie;
    }

    /**
     * The write order here is the read order in readObject, and the two must change together. The
     * cookie given to the constructor must be non-null here.
     */
    private void writeObject(ObjectOutputStream paramObjectOutputStream) throws IOException {
        paramObjectOutputStream.writeObject(this.cookie.name());
        paramObjectOutputStream.writeObject(this.cookie.value());
        paramObjectOutputStream.writeLong(this.cookie.expiresAt());
        paramObjectOutputStream.writeObject(this.cookie.domain());
        paramObjectOutputStream.writeObject(this.cookie.path());
        paramObjectOutputStream.writeBoolean(this.cookie.secure());
        paramObjectOutputStream.writeBoolean(this.cookie.httpOnly());
        paramObjectOutputStream.writeBoolean(this.cookie.hostOnly());
        paramObjectOutputStream.writeBoolean(this.cookie.persistent());
    }

    private void readObject(ObjectInputStream paramObjectInputStream) throws IOException,
            ClassNotFoundException {
        String str1 = (String) paramObjectInputStream.readObject();
        String str2 = (String) paramObjectInputStream.readObject();
        long l = paramObjectInputStream.readLong();
        String str3 = (String) paramObjectInputStream.readObject();
        String str4 = (String) paramObjectInputStream.readObject();
        boolean bool1 = paramObjectInputStream.readBoolean();
        boolean bool2 = paramObjectInputStream.readBoolean();
        boolean bool3 = paramObjectInputStream.readBoolean();
        // persistent flag is read but not used
        paramObjectInputStream.readBoolean();
        Cookie.Builder localBuilder = new Cookie.Builder();
        localBuilder = localBuilder.name(str1);
        localBuilder = localBuilder.value(str2);
        localBuilder = localBuilder.expiresAt(l);
        // The host-only flag picks hostOnlyDomain over domain, so the rebuilt cookie keeps the
        // same domain matching as the one written.
        localBuilder = bool3 ? localBuilder.hostOnlyDomain(str3) : localBuilder.domain(str3);
        localBuilder = localBuilder.path(str4);
        localBuilder = bool1 ? localBuilder.secure() : localBuilder;
        localBuilder = bool2 ? localBuilder.httpOnly() : localBuilder;
        this.clientCookie = localBuilder.build();
        // Setting cookie as well lets a deserialized instance be serialized again, since
        // writeObject reads only this field.
        this.cookie = this.clientCookie;
    }
}
