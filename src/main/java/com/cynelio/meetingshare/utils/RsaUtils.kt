/*
 * Loads an RSA key pair from Base64 text, then converts strings to and from Base64 RSA ciphertext
 * with PKCS#1 v1.5 padding. loadPublicKey and loadPrivateKey fill the publicKey and privateKey
 * fields, and encryptWithBase64 and decryptWithBase64 then read those fields. Calling either of
 * these before its key is loaded makes encrypt or decrypt throw the empty-key Exception. Most
 * checked JCA exceptions are caught and rethrown as a plain Exception with a short Chinese
 * message.
 */
package com.cynelio.meetingshare.utils

import android.util.Base64

import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import java.security.InvalidKeyException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class RsaUtils {
    /**
     * Stays null until loadPublicKey succeeds, and the private setter keeps other classes from
     * replacing it.
     */
    var publicKey: RSAPublicKey? = null
        private set
    /**
     * Set only by loadPrivateKey.
     */
    var privateKey: RSAPrivateKey? = null
        private set

    /**
     * 加载公钥
     *
     * @param publicKeyStr 公钥数据字符串
     */
    @Throws(Exception::class)
    fun loadPublicKey(publicKeyStr: String) {
        try {
            val buffer: ByteArray
            // The text must be Base64 of a DER X.509 SubjectPublicKeyInfo structure, as
            // X509EncodedKeySpec expects. Malformed Base64 throws IllegalArgumentException, which
            // none of the catches below handle.
            buffer = Base64.decode(publicKeyStr, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(buffer)
            publicKey = keyFactory.generatePublic(keySpec) as RSAPublicKey
            Base64.encodeToString(publicKey!!.encoded, Base64.DEFAULT)
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            throw Exception("公钥非法")
        } catch (e: NullPointerException) {
            throw Exception("公钥数据为空")
        }
    }

    /**
     * 加载私钥
     *
     * @param privateKeyStr 私钥数据字符串
     */
    @Throws(Exception::class)
    fun loadPrivateKey(privateKeyStr: String) {
        try {
            // Works like the public key, except the decoded bytes must be a PKCS#8 PrivateKeyInfo
            // structure.
            val buffer = Base64.decode(privateKeyStr, Base64.DEFAULT)
            val keySpec = PKCS8EncodedKeySpec(buffer)
            val keyFactory = KeyFactory.getInstance("RSA")
            privateKey = keyFactory.generatePrivate(keySpec) as RSAPrivateKey
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            throw Exception("私钥非法")
        } catch (e: NullPointerException) {
            throw Exception("私钥数据为空")
        }

    }

    /**
     * 加密过程
     *
     * @param publicKey     公钥
     * @param plainTextData 明文数据
     * @return 密文
     * @throws Exception 加密过程中的异常信息
     */
    @Throws(Exception::class)
    private fun encrypt(publicKey: RSAPublicKey?, plainTextData: ByteArray): ByteArray {
        if (publicKey == null) {
            throw Exception("加密公钥为空, 请设置")
        }
        val cipher: Cipher = try {
            Cipher.getInstance("RSA/ECB/PKCS1Padding")
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此加密算法")
        } catch (e: NoSuchPaddingException) {
            // NoSuchPaddingException is passed on unchanged rather than wrapped.
            throw e
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        } catch (e: InvalidKeyException) {
            throw Exception("加密公钥非法,请检查")
        }
        try {
            // RSA in ECB mode encrypts a single block only. With PKCS#1 v1.5 the plaintext may be
            // at most the key size in bytes minus 11, for example 245 bytes for a 2048-bit key.
            return cipher.doFinal(plainTextData)
        } catch (e: IllegalBlockSizeException) {
            throw Exception("明文长度非法")
        } catch (e: BadPaddingException) {
            throw Exception("明文数据已损坏")
        }

    }

    /**
     * 解密过程
     *
     * @param privateKey 私钥
     * @param cipherData 密文数据
     * @return 明文
     * @throws Exception 解密过程中的异常信息
     */
    @Throws(Exception::class)
    fun decrypt(privateKey: RSAPrivateKey?, cipherData: ByteArray): ByteArray {
        if (privateKey == null) {
            throw Exception("解密私钥为空, 请设置")
        }
        // The mode and padding are named explicitly as PKCS#1 v1.5, which must match the
        // padding the sender used.
        val cipher: Cipher = try {
            // 使用RSA/ECB/PKCS1Padding
            Cipher.getInstance("RSA/ECB/PKCS1Padding")
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此解密算法")
        } catch (e: NoSuchPaddingException) {
            throw e
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
        } catch (e: InvalidKeyException) {
            throw Exception("解密私钥非法,请检查")
        }
        try {
            // cipherData must be one whole block, for example 256 bytes for a 2048-bit key. A
            // mismatched key or altered data usually shows up as BadPaddingException.
            return cipher.doFinal(cipherData)
        } catch (e: IllegalBlockSizeException) {
            throw Exception("密文长度非法")
        } catch (e: BadPaddingException) {
            throw Exception("密文数据已损坏")
        }

    }

    /**
     * 把需要加密的字串转成ByteArray并加密，再以BASE64的编码方式形成一个密文串
     *
     * @param str 明文
     * @return 密文
     * @throws Exception 出现错误
     */
    @Throws(Exception::class)
    fun encryptWithBase64(str: String): String {
        // The UTF-8 byte count, not the character count, is what must fit the block limit.
        // Base64.DEFAULT also wraps the output with line breaks.
        return Base64.encodeToString(encrypt(publicKey, str.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
    }

    /**
     * 把在服务器上密文串以BASE64的编码方式，解码出ByteArray，在对这个ByteArray解密，结果形成一个明文串
     *
     * @param base64String 密文
     * @return 明文
     * @throws Exception 出现错误
     */
    @Throws(Exception::class)
    fun decryptWithBase64(base64String: String): String {
        // Decoding with Base64.DEFAULT skips the line breaks that encryptWithBase64 adds, so its
        // output can be passed straight in when both loaded keys belong to the same pair.
        return String(decrypt(privateKey, Base64.decode(base64String, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
