/*
 * Mutable, serializable bean holding the public key, private key and endpoint URL for an S3
 * account; each field is null until its setter is called.
 */
package com.dorsadex.utils.client;

import java.io.Serializable;

/**
 * Keys and endpoint of an S3 account.
 */
public class S3ContextKeyDTO implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6093428764125236318L;

    private String publicKey;
    private String privateKey;
    private String endpointURL;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getEndpointURL() {
        return endpointURL;
    }

    public void setEndpointURL(String endpointURL) {
        this.endpointURL = endpointURL;
    }
}
