package com.teldefen.tools.netMonitoring;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

/**
 * Port to the Net Monitoring server, backed by native methods. The constructors are
 * package-private, so callers get instances from Component's prv methods.
 */
public class NetMonitoring extends Port {

    /**
     * Arranca la conexion con el servidor.
     * @param clientName Nombre del servidor de Net Monitoring.
     */

    NetMonitoring(java.lang.String clientName) {
        // With one argument, the port does not generate exceptions.
        super();

        // _comExcept is assigned before _initialize is called, so the mode is already set during
        // native initialization.
        _comExcept = false;
        _initialize(clientName);

        }

    /**
     * Arranca la conexion con el servidor.
     * @param clientName Nombre del servidor de Net Monitoring.
     * @param comExcept Indica si genera excepciones
     */

    NetMonitoring(java.lang.String clientName, boolean comExcept) {
        super();

        // Same order as the other constructor: the exception mode is set first, then native
        // initialization runs.
        _comExcept = comExcept;
        _initialize(clientName);

        }

    native private void _initialize(java.lang.String clientName);

    native private void _init();

    /**
     * Inicializa la conexion con el servidor.
     */

    public void init() {
        // A separate step from construction, which only runs _initialize.
        _init();
        }

    native private void _setComTimeout(int milliSeconds);

    /**
     * Establece un timeout para los accesos al servidor de Net Monitoring.
     * @param milliSeconds Tiempo de espera en milisegundos
     */

    public synchronized void setComTimeout(int milliSeconds) {
        // The value is cached here because getComTimeout returns this copy and does not read it
        // back from native code.
        _internalComTimeout = milliSeconds;
        _setComTimeout(_internalComTimeout);
        }

    /**
     * @return El timeout actual para el servidor de Net Monitoring
     */

    public synchronized int getComTimeout() {
        // Synchronized with setComTimeout, so a reader sees the last value that was set.
        return _internalComTimeout;
        }

    /**
     * Devuelve informacion del servidor de Net Monitoring
     * @param serverUp Indica si el servidor de net monitoring esta levantado
     * @param configId Id de configuracion del Net Monitoring
     * @return boolean
     */
    public native boolean getMonitoringInfo(IntRef serverUp, IntRef configId);

    /**
     * Devuelve informacion del servidor de Net Monitoring
     * @param serverUp Indica si el servidor de net monitoring esta levantado
     * @param batchNum Id del lote
     * @return boolean
     */
    public native boolean getDryMonitoringInfo(IntRef serverUp, IntRef batchNum);

    /**
     * Pone todos los datos estadisticos a 0.
     */
    public native boolean resetData();

    /**
     * Devuelve informacion sobre el ultimo batch enviado del servidor de Net Monitoring
     * @param batchNum Id del lote enviado
     * @param byteNum Bytes del lote enviado
     * @return boolean
     */
    public native boolean getDryMonitoringBytesInfo(IntRef batchNum, IntRef byteNum);

    /**
     * Stays -1 until setComTimeout is first called on this object.
     */
    private int _internalComTimeout = -1;

    }
