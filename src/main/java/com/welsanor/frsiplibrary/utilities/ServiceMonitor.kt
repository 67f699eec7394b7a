/*
 * Periodically checks whether a remote host can be reached, either by opening a plain TCP socket
 * when a port is given or by opening a TLS WebSocket when the port is -1. Each check runs in a
 * coroutine loop on the IO dispatcher, every 15 seconds, and reports onMonitorSuccess or
 * onMonitorFailure to the listener on the main thread. While the device is in doze mode, no check
 * is made and no failure is reported. A connectivity broadcast receiver restarts the loop when the
 * network comes back. The monitoring flag keeps startMonitoring from launching a second loop.
 */
package com.welsanor.frsiplibrary.utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.*
import unnamed.AppTrustManager
import unnamed.DeviceUtils
import unnamed.Logger
import unnamed.WebSocketClient
import unnamed.WebSocketConnection
import unnamed.WebSocketHandler

/**
 * A monitor for web/socket address and ports
 */
class ServiceMonitor(private val context: Context,
                     private val host: String,
                     private val port: Int,
                     private val listener: MonitorListener) {

    /**
     * Set to true by startMonitoring and back to false when a loop finds itself inactive at the
     * top of an iteration; while true, further start requests are ignored.
     */
    private var monitoring = false

    //empty port constructor for WebSocket
    constructor(context: Context, host: String, listener: MonitorListener) : this(context, host,
            -1, listener)

    interface MonitorListener {
        fun onMonitorSuccess()
        fun onMonitorFailure()
    }

    /**
     * A SupervisorJob lets one failing child coroutine end without cancelling the others;
     * stopMonitoring cancels this job to end every loop launched in the scope.
     */
    private val job: Job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Monitor a socket on [host] and [port]
     */
    fun monitorSocket() : Job = scope.launch {
        // Each pass makes one attempt and then waits 15 seconds, so an unreachable host whose
        // connect times out is reported roughly every 15 + 15 seconds.
        while (true) {

            if (!isActive) {
                Logger.log("socket on $host:$port end")
                monitoring = false
                break
            }

            try {

                //out of doze mode
                if (!DeviceUtils.isInDozeMode(context)) {
                    // use closes the socket even when connect throws; a timeout after 15000 ms
                    // raises SocketTimeoutException, an IOException, which is handled below.
                    Socket().use { socket ->
                        socket.connect(InetSocketAddress(host, port), 15000)

                        // Success is reported once connect returns, before any data is written.
                        withContext(Dispatchers.Main) {
                            listener.onMonitorSuccess()
                        }

                        val outWrite = DataOutputStream(socket.getOutputStream())
                        // writeUTF sends a two-byte length prefix and then the encoded text, so
                        // "\r\n" goes out as 4 bytes.
                        outWrite.writeUTF("\r\n")

                        Logger.log("Data sent to $host:$port")

                        // Both directions are shut down before close; the later close made by use
                        // has no further effect on a socket that is already closed.
                        socket.shutdownInput()
                        socket.shutdownOutput()
                        socket.close()
                    }

                } else {
                    Logger.log("doze mode active. don't communicate socket")
                }

            } catch (e: IOException) {

                Logger.log("socket on $host:$port exception encountered")

                //whenever exception is encountered check if the device is in doze mode
                //if it is indeed, listener.onMonitorFailure() will not be invoked
                if (!DeviceUtils.isInDozeMode(context)) {
                    withContext(Dispatchers.Main) {
                        listener.onMonitorFailure()
                    }
                }
            }

            //wait for 15 seconds
            delay(15000L)
        }
    }

    /**
     * Monitor a WebSocket address [host]
     */
    fun monitorWebSocket() : Job = scope.launch {
        Logger.log("websocket run")
        while (true) {

            if (!isActive) {
                Logger.log("websocket on $host end")
                monitoring = false
                break
            }

            try {

                Logger.log("websocket on $host communicating")

                //out of doze mode
                if (!DeviceUtils.isInDozeMode(context)) {
                    // Handshakes are checked through AppTrustManager; passing null key managers to
                    // init means no client certificate is offered.
                    val trustManagers: Array<TrustManager> = arrayOf(AppTrustManager(context,
                            Handler(context.mainLooper)))

                    val sslContext = SSLContext.getInstance("SSL")
                    sslContext.init(null, trustManagers, SecureRandom())

                    val handler = Handler(context.mainLooper)

                    val client = WebSocketClient()
                    client.setHandler(WebSocketHandler(context, handler))
                    client.setSslContext(sslContext)

                    // The blocking connect runs on the IO dispatcher with 10000 passed as its
                    // second argument.
                    val webSocket = withContext(Dispatchers.IO) {
                        client.connect(host, 10000)
                    }
                    webSocket.setTimeout(200000L)

                    // Suspends until the WebSocketCallback resumes the coroutine; the Boolean it
                    // returns picks which listener method is called.
                    val connected = awaitWebSocketResult(webSocket)

                    if (connected) {
                        Logger.log("websocket on $host communication success")
                        withContext(Dispatchers.Main) {
                            listener.onMonitorSuccess()
                        }
                    } else {
                        Logger.log("websocket on $host not connected")
                        // As in the exception path, a failed connection is not reported while the
                        // device dozes.
                        if (!DeviceUtils.isInDozeMode(context)) {
                            withContext(Dispatchers.Main) {
                                listener.onMonitorFailure()
                            }
                        }
                    }

                } else {
                    Logger.log("doze mode active. don't communicate websocket")
                }

            } catch (e: IOException) {

                Logger.log("websocket on $host exception encountered")

                //whenever exception is encountered check if the device is in doze mode
                //if it is indeed, listener.onMonitorFailure() will not be invoked
                if (!DeviceUtils.isInDozeMode(context)) {
                    withContext(Dispatchers.Main) {
                        listener.onMonitorFailure()
                    }
                }
            }

            //wait for 15 seconds
            delay(15000L)
        }
    }

    /**
     * When a connectivity change arrives and a network is connected, it calls startMonitoring;
     * that call does nothing if a loop is already marked as running.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.let {
                if (isNetworkConnected(it)) {
                    Logger.info("Network reachable")
                    startMonitoring()
                } else {
                    Logger.info("Network unreachable")
                }
            }
        }
    }

    /**
     * Start monitoring and registers the network change receiver
     */
    fun monitorAndStart() {
        Logger.log("Will monitor $host $port")
        // The receiver is registered before the first start, so a network change after this point
        // can restart monitoring.
        registerNetworkReceiver()
        startMonitoring()
    }

    /**
     * Start the monitor (not to be called by the outside)
     */
    fun startMonitoring() {
        if (monitoring) {
            Logger.log("Already monitoring $host and $port")
            return
        }

        monitoring = true
        // Only the secondary constructor sets port to -1, which selects the WebSocket loop; any
        // other value selects the socket loop.
        if (port == -1) {
            monitorWebSocket()
        } else {
            monitorSocket()
        }
        Logger.log("Job $host:$port started")
    }

    /**
     * Call this when the monitor will be destroyed
     */
    fun stopMonitoring() {
        Logger.log("Stopping monitor $host $port")
        unregisterNetworkReceiver()
        // Cancelling the scope's job stops every running loop at its next suspension point, such
        // as delay or withContext.
        scope.coroutineContext.cancel()
    }

    private fun registerNetworkReceiver() {
        // Listens for the connectivity-change broadcast action.
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        context.registerReceiver(networkReceiver, filter)
    }

    private fun unregisterNetworkReceiver() {
        try {
            // unregisterReceiver throws when the receiver was never registered, for example if
            // stop is called before monitorAndStart; that exception is caught and logged.
            context.unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            Logger.warn("not registered. No need to unregister.")
        }
    }

    private fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as not
        // connected.
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * The callback is attached before start() so that it is already in place when the connection
     * begins; the continuation can only be resumed once.
     */
    suspend fun awaitWebSocketResult(socket: WebSocketConnection) : Boolean =
            suspendCoroutine { continuation ->
                socket.setCallback(WebSocketCallback(continuation, socket))
                socket.start()
            }
}
