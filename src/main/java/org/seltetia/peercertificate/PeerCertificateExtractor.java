/*
 * Reads an X.509 certificate from a file and turns its public key into a pin string of the form
 * "sha256/" plus the Base64 SHA-256 digest. Any failure while reading or hashing is printed and an
 * empty string is returned.
 */
package org.seltetia.peercertificate;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PeerCertificateExtractor {

  public static String extract(File theFile) {
    FileInputStream fis = null;
    String sha256 = "";

    try {
      fis = new FileInputStream(theFile);
      CertificateFactory certFactory = CertificateFactory.getInstance("X509");
      X509Certificate cert = (X509Certificate) certFactory.generateCertificate(fis);
      // Hashes the encoded public key rather than the whole certificate, so a reissued certificate
      // with the same key gives the same result.
      byte[] der = cert.getPublicKey().getEncoded();
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(der);
      byte[] digestBase64 = Base64.encode(digest, Base64.DEFAULT);
      sha256 = "sha256/" + new String(digestBase64);

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The stream may be null if opening the file failed.
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // Remains the initial empty value whenever any step above threw.
    return sha256;
  }

}
