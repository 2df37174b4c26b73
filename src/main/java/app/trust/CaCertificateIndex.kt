/*
 * CaCertificateIndex groups CA certificates by subject principal in insertion order. Several
 * certificates with one subject share a set, and two indexes are equal when their maps match.
 */
package app.trust

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import javax.security.auth.x500.X500Principal

/**
 * X500Principal 을 subject 로 갖는 인증기관 (CA) X509Certificate 객체들의 색인(index)입니다.
 */
class CaCertificateIndex(
    vararg caCerts: X509Certificate,
) {
    @JvmField
    val certsBySubject: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>> = LinkedHashMap()

    init {
        caCerts.forEach { cert ->
            val subject = cert.subjectX500Principal
            // The first certificate with a subject creates its set. A certificate that is equal to
            // one already present is not added again.
            certsBySubject.getOrPut(subject) { LinkedHashSet() }.add(cert)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is CaCertificateIndex && other.certsBySubject == certsBySubject
    }

    override fun hashCode(): Int = certsBySubject.hashCode()
}
