/*
 * Checks PeerCertificateExtractor.extract against a pin built here independently: the base64
 * SHA-256 of the certificate's DER-encoded public key, after "sha256/" and followed by a newline;
 * a file that is not a certificate must give an empty string.
 */
package org.seltetia.peercertificate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PeerCertificateExtractorTest {

    @Test
    public void pinIsTheDigestOfTheAssetsPublicKey() throws Exception {
        File asset = new File("src/main/assets/Government Root Certification Authority.cer");
        byte[] key;
        try (FileInputStream in = new FileInputStream(asset)) {
            // getEncoded gives the key's X.509 SubjectPublicKeyInfo encoding, so the digest covers
            // the algorithm and key, not the whole certificate.
            key = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey().getEncoded();
        }
        String digest = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(key));

        assertEquals("sha256/" + digest + "\n", PeerCertificateExtractor.extract(asset));
    }

    @Test
    public void fileThatIsNoCertificateGivesNoPin() {
        assertEquals("", PeerCertificateExtractor.extract(new File("src/main/AndroidManifest.xml")));
    }
}
