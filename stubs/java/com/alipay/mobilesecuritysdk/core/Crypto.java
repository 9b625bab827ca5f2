// Stand-in for the device-id SDK's cipher: encrypts and decrypts nothing; every answer is null, so
// the caller stores and reads back no id.
package com.alipay.mobilesecuritysdk.core;

class Crypto {

    static String getKey() {
        return null;
    }

    static String encrypt(String key, String text) {
        return null;
    }

    static String decrypt(String key, String text) {
        return null;
    }
}
