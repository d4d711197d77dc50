/*
 * Finds devices on the local network by running an SSDP M-SEARCH and mDNS browsing side by side,
 * then merges the collected answers into one entry per IP address. start() gets the NSD service
 * and launches both discoveries inside one async job. The SSDP side parses each UDP reply into a
 * ServiceInfo and adds it to the shared responses list under that list's lock, while the mDNS side
 * keeps one listener per service type registered for eight seconds. When both finish, the list is
 * snapshotted, the device's own address is dropped, entries are grouped and merged, and
 * onScanFinished gets the result on the main thread. stop() tears down the listeners and cancels
 * the job.
 */
package unnamed

import android.content.Context
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.util.Log
import com.elrivio.scan.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL

/**
 * SSDP (UPnP) + mDNS discovery for IoT / smart devices.
 *
 * SSDP: sends M-SEARCH multicast to 239.255.255.250:1900 (the ssdp_target setting), parses
 * SERVER/ST/LOCATION headers from the responses to identify device category.
 *
 * mDNS: uses Android NsdManager to discover the service types
 * _rtsp._tcp (cameras), _http._tcp and _onvif._tcp (IP cameras).
 */
class SsdpMdnsScanner(val context: Context) {

    companion object {
        // SSDP multicast address: the ssdp_target resource, overridden by this scan_prefs key
        const val SSDP_TARGET_KEY = "ssdp_target"

        // mDNS service types to browse
        val SERVICE_TYPES = listOf(
            "_rtsp._tcp.",       // IP cameras (RTSP)
            "_http._tcp.",       // Web servers / cameras
            "_onvif._tcp.",      // ONVIF-compliant cameras
        )

        // Known camera/NVR signatures in SSDP SERVER/ST/LOCATION headers
        val CAMERA_SIGNATURES = listOf(
            "hikvision", "dahua", "reolink", "axis", "vivotek",
            "ipcamera", "ipcam", "ip camera", "netdvr", "dvr", "nvr",
            "camera", "cam", "onvif", "amcrest", "foscam", "tp-link",
            "tapo", "wyze", "eufy", "ring", "nest", "xiaomi", "yi",
            "ubnt", "unifi"
        )

        /**
         * Requests every service from every UPnP device (ST: ssdp:all); MX: 3 lets responders
         * delay up to three seconds, which fits within the five-second receive window below, and
         * the trailing blank line ends the headers.
         */
        val SSDP_SEARCH_REQUEST =
            "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: ssdp:all\r\n\r\n"
    }

    // ── Callbacks ─────────────────────────────────────────────────────────────

    var onDeviceFound: ((ServiceInfo) -> Unit)? = null
    var onScanStarted: ((String) -> Unit)? = null
    /**
     * Invoked on the main thread with the merged per-IP list, sorted by confidence, highest first.
     */
    var onScanFinished: ((List<ServiceInfo>) -> Unit)? = null

    var scanJob: Job? = null
    var nsdManager: NsdManager? = null
    val discoveryListeners = mutableListOf<NsdManager.DiscoveryListener>()
    /**
     * Shared between discoveries that can run on different threads (SSDP uses Dispatchers.IO), so
     * the SSDP adds and the final snapshot lock on this list.
     */
    val responses = mutableListOf<ServiceInfo>()

    // ── Public API ────────────────────────────────────────────────────────────

    fun start(scope: CoroutineScope) {
        // Must be set before the job launches, because discoverMdns() returns at once when it is
        // null.
        nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        responses.clear()

        // Captured up front so the SSDP loop can skip its own replies; when it is null, that check
        // skips nothing.
        val localIp = getLocalIpAddress()

        scanJob = scope.async {
            // Run both discoveries in parallel
            val mdnsJob = async { discoverMdns() }
            val ssdpJob = async(Dispatchers.IO) { sendSsdpSearch(localIp) }

            // Merging starts only after both the eight-second mDNS window and the SSDP receive
            // loop have ended.
            mdnsJob.await()
            ssdpJob.await()

            // Read again after the scan, so entries from the device's own address are removed from
            // all sources, not only SSDP.
            val currentIp = getLocalIpAddress()
            val otherResponses = synchronized(responses) { responses.toList() }.filter { it.ip != currentIp }
            val grouped = linkedMapOf<String, MutableList<ServiceInfo>>()
            // A linked map keeps IPs in the order their first answer arrived, which is the tie
            // order before sorting.
            for (r in otherResponses) { grouped.getOrPut(r.ip) { mutableListOf() }.add(r) }
            // Example: one IP with a LOW "Router" SSDP entry and a HIGH camera-signature entry
            // becomes a "Router" entry with the highest confidence of the two, the first non-zero
            // port, and the HIGH entry's evidence; with no HIGH entry, the evidence falls back to
            // the primary's category.
            val merged = grouped.map { (ip, list) ->
                val primary = list.firstOrNull { it.category in listOf("Router", "Smart TV / Altavoz", "Servidor multimedia") }
                    ?: list.first()
                val maxConf = list.maxBy { it.confidence }.confidence
                val openPort = list.firstOrNull { it.port > 0 }?.port ?: 0
                val names = list.mapNotNull { it.details.takeIf { n -> n.isNotEmpty() } }.distinct()
                val evidence = list.firstOrNull { it.confidence == Level.HIGH }?.evidence ?: primary.category
                ServiceInfo(
                    primary.category,
                    names.firstOrNull() ?: "",
                    ip,
                    openPort,
                    primary.source,
                    maxConf,
                    "${list.size} servicio(s) anunciado(s)",
                    evidence
                )
            }.sortedByDescending { it.confidence }

            withContext(Dispatchers.Main) {
                onScanFinished?.invoke(merged)
            }
        }
    }

    /**
     * Stops every listener still registered, ignoring errors from any already stopped, then
     * cancels the scan job.
     */
    fun stop() {
        val nm = nsdManager
        if (nm != null) {
            discoveryListeners.forEach { listener ->
                try { nm.stopServiceDiscovery(listener) } catch (_: Exception) {}
            }
        }
        discoveryListeners.clear()
        scanJob?.cancel()
        scanJob = null
    }

    // ── mDNS discovery ────────────────────────────────────────────────────────

    suspend fun discoverMdns() {
        val nm = nsdManager ?: return
        // onScanStarted gives the status text, once from mDNS and once from SSDP, so twice per scan.
        withContext(Dispatchers.Main) { onScanStarted?.invoke("Buscando servicios mDNS...") }
        // One listener per service type; if one type fails to start, it is logged and the other
        // types still run.
        SERVICE_TYPES.forEach { serviceType ->
            try {
                val listener = MdnsDiscoveryListener(this, nm, serviceType)
                discoveryListeners.add(listener)
                nm.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, listener)
            } catch (e: Exception) {
                Log.e("MdnsSsdpScanner", "Failed to start mDNS discovery for $serviceType", e)
            }
        }
        // Give time for discovery to complete
        delay(8000)
        // Stop listeners
        discoveryListeners.forEach { listener ->
            try { nm.stopServiceDiscovery(listener) } catch (_: Exception) {}
        }
        // Cleared so that a later stop() does not stop these listeners a second time.
        discoveryListeners.clear()
    }

    // ── SSDP scan ─────────────────────────────────────────────────────────────

    suspend fun sendSsdpSearch(localIp: String?) {
        withContext(Dispatchers.Main) { onScanStarted?.invoke("Enviando solicitud SSDP/UPnP...") }
        try {
            // An unbound DatagramSocket takes an ephemeral port, and unicast replies come back to
            // that port, so one socket both sends and receives.
            DatagramSocket().use { socket ->
            socket.soTimeout = 5000
            socket.broadcast = true

            val message = SSDP_SEARCH_REQUEST.toByteArray(Charsets.UTF_8)
            val packet = DatagramPacket(message, message.size, ssdpTarget())
            socket.send(packet)

            Log.d("MdnsSsdpScanner", "SSDP M-SEARCH sent")

            val buffer = ByteArray(2048)
            val startTime = System.currentTimeMillis()
            val timeout = 5000L

            // The loop ends at whichever comes first: five seconds after sending, or a single
            // receive that waits five seconds with no reply.
            while (System.currentTimeMillis() - startTime < timeout) {
                try {
                    val response = DatagramPacket(buffer, buffer.size)
                    socket.receive(response)
                    // The buffer is reused, so each reply is copied into a String before the next
                    // receive; datagrams longer than 2048 bytes are truncated.
                    val body = String(response.data, 0, response.length, Charsets.UTF_8)
                    val ip = response.address.hostAddress ?: continue
                    Log.d("MdnsSsdpScanner", "SSDP response from $ip")
                    // Replies from this device's own address are ignored.
                    if (ip != localIp) {
                        val device = parseSsdpResponse(body, ip)
                        synchronized(responses) { responses.add(device) }
                        withContext(Dispatchers.Main) {
                            onDeviceFound?.invoke(device)
                        }
                    }
                } catch (_: SocketTimeoutException) {
                    break
                }
            }
            }
        } catch (e: Exception) {
            Log.e("MdnsSsdpScanner", "SSDP scan failed", e)
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /** "host:port" from the scan_prefs key, else the ssdp_target resource. */
    fun ssdpTarget(): InetSocketAddress {
        val target = context.getSharedPreferences("scan_prefs", Context.MODE_PRIVATE).getString(SSDP_TARGET_KEY, null)
            ?: context.getString(R.string.ssdp_target)
        val idx = target.lastIndexOf(':')
        return InetSocketAddress(target.substring(0, idx), target.substring(idx + 1).toInt())
    }

    fun getLocalIpAddress(): String? {
        try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.dhcpInfo
            if (wifiInfo != null) {
                val ip = wifiInfo.ipAddress
                return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
            }
        } catch (_: Exception) {}
        // Null when the WiFi service is unavailable or throws.
        return null
    }

    fun parseSsdpResponse(body: String, ip: String): ServiceInfo {
        val lines = body.split("\r\n", "\n")
        val headers = mutableMapOf<String, String>()
        for (line in lines) {
            val idx = line.indexOf(':')
            // idx > 0 skips the status line, blank lines and empty keys; splitting at the first
            // colon keeps LOCATION URLs whole, keys are uppercased so matching ignores case, and a
            // repeated header keeps its last value.
            if (idx > 0) {
                val key = line.substring(0, idx).trim().uppercase()
                val value = line.substring(idx + 1).trim()
                headers[key] = value
            }
        }

        val server = headers["SERVER"] ?: ""
        val st = headers["ST"] ?: ""
        val location = headers["LOCATION"] ?: ""

        // Identify device type from the ST header
        val upnpType = when {
            // The first matching check wins, so
            // "urn:schemas-upnp-org:device:InternetGatewayDevice:1" gives "Router".
            st.contains("InternetGatewayDevice", ignoreCase = true) -> "Router"
            st.contains("WANDevice", ignoreCase = true) -> "Router"
            st.contains("WANConnectionDevice", ignoreCase = true) -> "Router"
            st.contains("MediaRenderer", ignoreCase = true) -> "Smart TV / Altavoz"
            st.contains("MediaServer", ignoreCase = true) -> "Servidor multimedia"
            st.contains("BasicDevice", ignoreCase = true) -> "Dispositivo de red"
            st.contains("rootdevice", ignoreCase = true) -> "Dispositivo de red"
            else -> "Dispositivo UPnP"
        }

        // Check for camera signatures
        val combinedInfo = "$server $st $location".lowercase()
        var confidence = Level.LOW
        var evidence = upnpType
        // List order decides which signature is reported: a SERVER of "Foscam" matches "cam"
        // before "foscam" is reached, giving HIGH confidence with evidence "cam".
        for (sig in CAMERA_SIGNATURES) {
            if (combinedInfo.contains(sig)) {
                evidence = "Firma de cámara/vigilancia: \"$sig\""
                confidence = Level.HIGH
                break
            }
        }

        // Extract port from location URL if available
        var port = 0
        try {
            val url = URL(location)
            port = if (url.port > 0) url.port else url.defaultPort
        } catch (_: Exception) {}

        // ST is capped at 60 characters; the SERVER header is passed through unchanged.
        return ServiceInfo(
            upnpType,
            st.take(60),
            ip,
            port,
            DiscoverySource.SSDP,
            confidence,
            server,
            evidence
        )
    }
}
