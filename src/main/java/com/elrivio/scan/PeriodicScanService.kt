package com.elrivio.scan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.BigTextStyle
import unnamed.BluetoothScanner
import unnamed.BtDevice
import unnamed.ComparisonResult
import unnamed.DeviceEntry
import unnamed.HistoryStore
import unnamed.ServiceInfo as MdnsSsdpResult
import unnamed.DeviceInfo as NetworkDeviceResult
import unnamed.NetworkScanner
import unnamed.NotificationAction
import unnamed.NotificationBuilder
import unnamed.PeriodicScheduler
import unnamed.SsdpMdnsScanner
import unnamed.WifiApReport
import unnamed.WifiApScanner
import unnamed.Locations.lastKnownLocation as getLastKnownLocation

/**
 * Servicio en primer plano que ejecuta un escaneo completo de todo el entorno
 * (red local, mDNS/SSDP, puntos de acceso y Bluetooth) cada [intervalMinutes]
 * minutos, comparando los resultados con el historial y notificando
 * cuando se detectan dispositivos nuevos.
 *
 * La notificación persistente en la barra de estado permite saber que el escaneo
 * sigue en funcionamiento y contiene un botón para detenerlo.
 */
class PeriodicScanService : Service() {

   var intervalMinutes = 15
   lateinit var historyManager: HistoryStore

   val serviceJob = SupervisorJob()
   val scope = CoroutineScope(Dispatchers.IO + serviceJob)
   var scanJob: Job? = null

   override fun onBind(intent: Intent?): IBinder? = null

   override fun onCreate() {
      super.onCreate()
      historyManager = HistoryStore(this)
      createNotificationChannels()
   }

   override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
      when (intent?.action) {
         ACTION_STOP_PERIODIC_SCAN -> {
            scanJob?.cancel()
            // The menu's switch reads this flag, so it shows the feature off once stopped here.
            PeriodicScheduler.setEnabled(this, false)
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
         }
      }

      // The intent is null when the system restarts the service after START_STICKY, so the
      // interval falls back to the saved one.
      intervalMinutes = intent?.getIntExtra(EXTRA_INTERVAL_MINUTES, 15) ?: PeriodicScheduler.getIntervalMinutes(this)

      startForeground(NOTIF_ID_STATUS, buildStatusNotification("Iniciando escaneo periódico…"))

      // Cancelling the previous loop keeps repeated start commands from running two loops at once,
      // and lets a new interval take effect right away.
      scanJob?.cancel()
      scanJob = scope.launch {
         while (isActive) {
            runScanCycle()
            // The wait starts only after the cycle ends, so the real period is scan time plus the
            // interval. With 15 minutes that is a 900,000 ms pause after each full cycle.
            delay(intervalMinutes * 60_000L)
         }
      }

      return START_STICKY
   }

   override fun onDestroy() {
      scanJob?.cancel()
      // Cancelling the parent job also ends any scanner work launched in scope.
      serviceJob.cancel()
      super.onDestroy()
   }

   // ─── Ciclo de escaneo ───

   private suspend fun runScanCycle() {
      // Location is read once per cycle, and all four scans are stored with the same coordinates.
      val location = getLastKnownLocation(applicationContext)
      val currentLat = location?.latitude
      val currentLon = location?.longitude

      val nuevos = mutableListOf<DeviceEntry>()

      // 1. Red local
      updateStatus("Escaneando red local…")
      // Each scan is wrapped on its own, so one failing source does not stop the others from being
      // compared and recorded.
      runCatching { withTimeout(STEP_TIMEOUT_MS) { scanLocalNetwork() } }
         .onSuccess { devices ->
            historyManager.compareLocalNetwork(devices).recordNew(currentLat, currentLon, nuevos)
         }
         .onFailure { Log.e(TAG, "Fallo escaneo de red", it) }

      // 2. mDNS / SSDP
      updateStatus("Buscando mDNS / SSDP…")
      runCatching { withTimeout(STEP_TIMEOUT_MS) { scanMdnsSsdp() } }
         .onSuccess { svcs ->
            historyManager.compareMdnsSsdp(svcs).recordNew(currentLat, currentLon, nuevos)
         }
         .onFailure { Log.e(TAG, "Fallo escaneo mDNS/SSDP", it) }

      // 3. Puntos de acceso Wi-Fi
      updateStatus("Escaneando puntos de acceso Wi-Fi…")
      runCatching { withTimeout(STEP_TIMEOUT_MS) { scanWifiAccessPoints() } }
         .onSuccess { aps ->
            historyManager.compareWifiAccessPoints(aps).recordNew(currentLat, currentLon, nuevos)
         }
         .onFailure { Log.e(TAG, "Fallo escaneo Wi-Fi AP", it) }

      // 4. Bluetooth
      updateStatus("Escaneando Bluetooth…")
      runCatching { withTimeout(STEP_TIMEOUT_MS) { scanBluetooth() } }
         .onSuccess { devices ->
            historyManager.compareBluetooth(devices).recordNew(currentLat, currentLon, nuevos)
         }
         .onFailure { Log.e(TAG, "Fallo escaneo Bluetooth", it) }

      // Resultado
      val timestamp = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
      val resumen = if (nuevos.isEmpty()) {
         "$timestamp · sin novedades"
      } else {
         "$timestamp · ${nuevos.size} dispositivo(s) NUEVO(s)"
      }
      updateStatus(resumen)

      if (nuevos.isNotEmpty()) {
         notifyNewDevices(nuevos)
      }
   }

   /** Si hay cambios y se conoce la ubicación, registra el escaneo y añade a [acumulador] los dispositivos nuevos. */
   private fun ComparisonResult.recordNew(
      latitude: Double?,
      longitude: Double?,
      acumulador: MutableList<DeviceEntry>,
   ) {
      // Without a known location the scan is stored without coordinates and no device counts as
      // new, even when the comparison found changes.
      if (!saved || latitude == null || longitude == null) return
      // A null from compareWithPrevious (first visit here) adds nothing to the new-device list.
      val entry = historyManager.compareWithPrevious(scanId, latitude, longitude) ?: return
      acumulador.addAll(entry.newDevices)
   }

   // ─── Wrappers async de los escaneos ───

   private suspend fun scanLocalNetwork(): List<NetworkDeviceResult> = suspendCancellableCoroutine { c ->
      val scanner = NetworkScanner(applicationContext)
      // The isActive guard keeps a late or repeated callback from resuming the continuation a
      // second time, which would throw. It also covers a callback that arrives after cancellation.
      scanner.resultCallback = { devices -> if (c.isActive) c.resume(devices) }
      scanner.errorCallback = { error -> if (c.isActive) c.resumeWithException(IllegalStateException(error)) }
      // Cancelling the scan loop or the service scope stops the scanner here, so it does not keep
      // running after the cycle is abandoned.
      c.invokeOnCancellation { scanner.stop() }
      // An exception thrown while starting becomes an empty list, not a failure. Only
      // errorCallback reaches the onFailure log in runScanCycle.
      try {
         scanner.startScan(scope)
      } catch (e: Exception) {
         if (c.isActive) c.resume(emptyList())
      }
   }

   private suspend fun scanMdnsSsdp(): List<MdnsSsdpResult> = suspendCancellableCoroutine { c ->
      val scanner = SsdpMdnsScanner(applicationContext)
      // Only the first result is used, and the scanner is stopped right after it.
      scanner.onScanFinished = { services ->
         if (c.isActive) c.resume(services)
         scanner.stop()
      }
      c.invokeOnCancellation { scanner.stop() }
      try {
         scanner.start(scope)
      } catch (e: Exception) {
         if (c.isActive) c.resume(emptyList())
      }
   }

   private suspend fun scanWifiAccessPoints(): List<WifiApReport> = suspendCancellableCoroutine { c ->
      val scanner = WifiApScanner(applicationContext)
      scanner.onResult = { resultados ->
         if (c.isActive) c.resume(resultados)
         scanner.stopScan()
      }
      scanner.onError = { _ ->
         if (c.isActive) c.resume(emptyList())
         scanner.stopScan()
      }
      c.invokeOnCancellation { scanner.stopScan() }
      try {
         scanner.startScan()
      } catch (e: SecurityException) {
         Log.w(TAG, "WifiApScanner sin permiso de ubicación", e)
         if (c.isActive) c.resume(emptyList())
      } catch (e: Exception) {
         if (c.isActive) c.resume(emptyList())
      }
   }

   private suspend fun scanBluetooth(): List<BtDevice> = suspendCancellableCoroutine { c ->
      val scanner = BluetoothScanner(applicationContext)
      scanner.resultListener = { results ->
         if (c.isActive) c.resume(results)
      }
      scanner.errorListener = { _ ->
         if (c.isActive) c.resume(emptyList())
      }
      c.invokeOnCancellation { scanner.stopScan() }
      try {
         scanner.startScan()
      } catch (e: SecurityException) {
         Log.w(TAG, "BtScanner sin permisos Bluetooth", e)
         if (c.isActive) c.resume(emptyList())
      } catch (e: Exception) {
         if (c.isActive) c.resume(emptyList())
      }
   }

   // ─── Notificaciones ───

   private suspend fun updateStatus(texto: String) {
      // runCatching also catches the loop's cancellation: a stopped loop ends here instead of
      // posting the removed (ongoing) status notification again.
      currentCoroutineContext().ensureActive()
      val notif = buildStatusNotification(texto)
      // Reusing NOTIF_ID_STATUS replaces the foreground notification in place instead of adding
      // new ones.
      getSystemService(NotificationManager::class.java).notify(NOTIF_ID_STATUS, notif)
   }

   private fun buildStatusNotification(texto: String): Notification {
      val appIntent = PendingIntent.getActivity(
         this, 0,
         packageManager.getLaunchIntentForPackage(packageName),
         PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
      )

      val stopIntent = PendingIntent.getService(
         this, 0,
         Intent(this, PeriodicScanService::class.java).apply {
            action = ACTION_STOP_PERIODIC_SCAN
         },
         PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
      )

      return NotificationBuilder(this, CHANNEL_STATUS)
         .setContentTitle("Centinela — vigilancia activa")
         .setContentText(texto)
         .setSmallIcon(R.drawable.ic_scan_notification)
         .setOngoing(true)
         .setOnlyAlertOnce(true)
         .setContentIntent(appIntent)
         .addAction(NotificationAction(R.drawable.ic_scan_notification, "Detener", stopIntent))
         .build()
   }

   private fun notifyNewDevices(newDevices: List<DeviceEntry>) {
      // Request code 1 keeps this PendingIntent separate from the status notification's content
      // intent, which uses request code 0 with the same intent.
      val appIntent = PendingIntent.getActivity(
         this, 1,
         packageManager.getLaunchIntentForPackage(packageName),
         PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
      )

      // At most three devices are listed. For example, with 5 new devices the text shows 3 lines
      // plus "… y 2 más". The shown id is the device's identifier (IP, MAC or BSSID).
      val body = newDevices.take(3).joinToString(separator = "\n") { device ->
         val id = device.identifier
         "${device.type.label} $id"
      }
      val extra = if (newDevices.size > 3) "\n… y ${newDevices.size - 3} más" else ""

      val notif = NotificationBuilder(this, CHANNEL_ALERT)
         .setContentTitle("⚠️ ${newDevices.size} dispositivo(s) NUEVO(s) detectado(s)")
         .setContentText(body)
         .setStyle(BigTextStyle().bigText(body + extra))
         .setSmallIcon(R.drawable.ic_scan_notification)
         .setPriority(NotificationBuilder.PRIORITY_HIGH)
         .setAutoCancel(true)
         .setContentIntent(appIntent)
         .build()

      // A single alert id means a later cycle's alert replaces an earlier one that has not been
      // dismissed.
      getSystemService(NotificationManager::class.java)
         .notify(NOTIF_ID_ALERTS, notif)
   }

   /**
    * Creating an existing channel does not change its importance, so calling this on every
    * onCreate is harmless.
    */
   private fun createNotificationChannels() {
      val nm = getSystemService(NotificationManager::class.java)

      nm.createNotificationChannel(
         NotificationChannel(
            CHANNEL_STATUS,
            "Escaneo periódico — estado",
            NotificationManager.IMPORTANCE_LOW,
         ).apply {
            description = "Notificación persistente mientras el escaneo periódico está activo"
            setShowBadge(false)
         },
      )

      nm.createNotificationChannel(
         NotificationChannel(
            CHANNEL_ALERT,
            "Escaneo periódico — alertas",
            NotificationManager.IMPORTANCE_HIGH,
         ).apply {
            description = "Aviso cuando se detectan dispositivos NUEVOS"
         },
      )
   }

   companion object {
      private const val TAG = "PeriodicScanService"
      const val ACTION_STOP_PERIODIC_SCAN = "com.elrivio.scan.action.STOP_PERIODIC"
      const val EXTRA_INTERVAL_MINUTES = "extra_interval_minutes"
      private const val CHANNEL_STATUS = "periodic_scan_status"
      private const val CHANNEL_ALERT = "periodic_scan_alert"
      /**
       * Status and alert ids must differ, or an alert would overwrite the persistent status
       * notification.
       */
      private const val NOTIF_ID_STATUS = 5001
      private const val NOTIF_ID_ALERTS = 5002
      /** Bound of one scan step: a scanner that never answers (no SCAN_RESULTS broadcast) ends the step. */
      private const val STEP_TIMEOUT_MS = 60_000L
   }
}
