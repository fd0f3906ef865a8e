// Stands in for the app's backends (every https://<service>.parcels.example host), which are not
// reachable here. One local server answers them all: it is an HTTPS (CONNECT) proxy on a free
// port that does TLS itself inside the tunnel, with a leaf for *.parcels.example signed by a test
// CA made at run time, and routes each request by its host (and path) to the service family that
// owns it. Each answer is computed from the store (BackendStore). Only the harness and the tests
// start it (LocalBackend.startFromProperties); the app's hosts and environments stay as they are.
package backend

import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.Provider
import javax.net.ssl.SSLContext
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class LocalBackend(val store: BackendStore) : Closeable {
    val server = MockWebServer()

    /** The service families; a later family adds its class here. */
    val services: List<BackendService> = trackingServices(store) +
        faqServices(store) +
        dorvelixServices(store) +
        flexServices(store) +
        customsServices(store) +
        ostServices(store) +
        addressServices(store) +
        IamService(store) +
        delegateServices(store) +
        accountServices(store) +
        jalraVexServices(store) +
        sysaLorServices(store) +
        lockerServices(store) +
        stepUpServices(store) +
        parcelBoxServices(store) +
        locationServices(store) +
        directionsServices(store) +
        colloServices(store)

    init {
        server.useHttps(serverSslContext(serverCertificates()).socketFactory, true)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.method == "CONNECT") return MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                val call = BackendCall.of(request)
                val answer = try {
                    route(call)
                } catch (e: BadBody) {
                    Answer.error(400, "BAD_REQUEST", e.message ?: "bad body")
                }
                println("BACKEND ${call.method} ${call.host}${call.path}${call.query.takeIf { it.isNotEmpty() }?.let { "?$it" } ?: ""} -> ${answer.code}")
                return MockResponse().setResponseCode(answer.code)
                    .apply { answer.contentType?.let { setHeader("Content-Type", it) } }
                    .apply { answer.headers.forEach { (k, v) -> setHeader(k, v) } }
                    .setBody(okio.Buffer().write(answer.body))
            }

            // in tunnel mode the server reads CONNECTs until it sees this, then does the TLS handshake
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        }
    }

    fun route(call: BackendCall): Answer {
        val owners = services.filter { it.owns(call) }
        if (owners.isEmpty()) return Answer.error(404, "NOT_FOUND", "no service at ${call.host}${call.path}")
        // the longest path prefix owns the path (api2 holds several services)
        val owner = owners.maxBy { it.pathPrefix.length }
        return owner.answer(call.copy(path = call.path.removePrefix(owner.pathPrefix)))
            ?: Answer.error(404, "NOT_FOUND", "no endpoint ${call.method} ${call.path}")
    }

    fun start(): LocalBackend = apply { server.start(InetAddress.getByName("127.0.0.1"), 0) }

    /** Points this JVM's HTTPS at the server: proxy and trust, before the app builds its OkHttp clients. */
    fun pointJvmHere(): LocalBackend = apply {
        val ts = writeTrustStore(File("target/backend/test-ca.p12"))
        System.setProperty("javax.net.ssl.trustStore", ts.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", TRUSTSTORE_PASSWORD)
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", server.port.toString())
        println("BACKEND listening on 127.0.0.1:${server.port} (HTTPS proxy for *.parcels.example), data ${store.source}")
    }

    override fun close() {
        server.shutdown()
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
    }

    companion object {
        const val TRUSTSTORE_PASSWORD = "changeit"

        /** Starts the server on the store named by -Dbackend.data=<file> and points the JVM at it. */
        fun startFromProperties(): LocalBackend? {
            val data = System.getProperty("backend.data")?.takeIf { it.isNotBlank() } ?: return null
            return LocalBackend(BackendStore.load(File(data))).start().pointJvmHere()
        }

        /**
         * The test CA, kept as PEM in a system property so that every Robolectric sandbox (each holds
         * its own copy of this class) uses the same CA within one JVM.
         */
        @Synchronized
        fun ca(): HeldCertificate {
            val pem = System.getProperty("backend.ca.pem") ?: HeldCertificate.Builder()
                .certificateAuthority(0).commonName("Local backend test CA").build()
                .let { it.certificatePem() + it.privateKeyPkcs8Pem() }
                .also { System.setProperty("backend.ca.pem", it) }
            return HeldCertificate.decode(pem)
        }

        fun serverCertificates(): HandshakeCertificates {
            val leaf = HeldCertificate.Builder()
                .commonName("*.parcels.example")
                .addSubjectAlternativeName("*.parcels.example")
                .addSubjectAlternativeName("parcels.example")
                .addSubjectAlternativeName(FaqSite.HOST)
                .addSubjectAlternativeName("api.hitta.se") // the address search host that RenvaRenModule names
                .addSubjectAlternativeName("maps.googleapis.com") // Google Directions (DirectionsServices)
                .signedBy(ca())
                .build()
            return HandshakeCertificates.Builder().heldCertificate(leaf, ca().certificate).build()
        }

        /**
         * Robolectric puts Conscrypt first among the security providers while a test runs; the JDK's
         * own TLS then cannot start (Conscrypt's EC parameters lack curves that it lists), so the
         * server's TLS runs on Conscrypt as well when it is on the class path.
         */
        private fun serverSslContext(certificates: HandshakeCertificates): SSLContext {
            val conscrypt = runCatching {
                Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null) as Provider
            }.getOrNull()
            return (if (conscrypt != null) SSLContext.getInstance("TLS", conscrypt) else SSLContext.getInstance("TLS"))
                .apply { init(arrayOf(certificates.keyManager), arrayOf(certificates.trustManager), null) }
        }

        fun writeTrustStore(file: File): File {
            val ks = KeyStore.getInstance("PKCS12")
            ks.load(null, null)
            ks.setCertificateEntry("local-backend-ca", ca().certificate)
            file.absoluteFile.parentFile.mkdirs()
            file.outputStream().use { ks.store(it, TRUSTSTORE_PASSWORD.toCharArray()) }
            return file
        }
    }
}
