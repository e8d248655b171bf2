package com.teldefen.tools.pdm;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

/**
* Cliente del servidor PDM. Llama desde Java a la API nativa de PDM.
*/

public class Pdm extends
        Port {

    /**
     * Called from both constructors, always after _comExcept has been assigned.
     */
    native private void _initialize(java.lang.String clientName);

    /**
    * Instancia un objeto <code>PDM</code> que permite conectarse a un servidor
    * <code>PDM</code>.
    */

    Pdm(java.lang.String clientName) {
        // With one argument, the client does not generate exceptions.
        super();

        // The exception mode must be set before _initialize runs.
        _comExcept = false;
        _initialize(clientName);

        }

    /**
    * Instancia un objeto <code>PDM</code> que permite conectarse a un servidor
    * <code>PDM</code>.
    * @param comExcept Indica si genera excepciones en la capa Java
    */

    Pdm(java.lang.String clientName, boolean comExcept) {
        super();

        // Same order as the other constructor: the exception mode is set first, then native
        // initialization runs.
        _comExcept = comExcept;
        _initialize(clientName);

        }

    native private void _init();

    /**
    * Se conecta al servidor PDM.
    */

    public void init() {
        // Connecting is a separate step. The constructors only run _initialize and do not connect.
        _init();
        }

    native private void _setComTimeout(int milliSeconds);

    /**
    * Establece un timeout para los accesos al servidor PDM.
    * @param milliSeconds Tiempo de espera en milisegundos
    */

    public synchronized void setComTimeout(int milliSeconds) {
        // The value is cached here because getComTimeout returns this copy and does not read it
        // back from native code.
        _internalComTimeout = milliSeconds;
        _setComTimeout(_internalComTimeout);
        }

    /**
    * @return El timeout actual para el servidor PDM
    */

    public synchronized int getComTimeout() {
        // Synchronized with setComTimeout, so a reader sees the last value that was set.
        return _internalComTimeout;
        }

    /**
    * Libera una clave PDM
    * @param mdkey Clave
    */
    public native int releaseKey(
            MDKey mdkey);

    /**
    * Obtiene el nombre asociado a una clave PDM.
    * @param mdkey Clave
    * @return Nombre. Una cadena vacia si no hay nombre asociado. Null si la clave no existe
    */
    public native BuffRef getName(
            MDKey mdkey);

    /**
    * Almacena la informacion asociada a una clave PDM.
    * @param mdkey Clave
    * @param data Informacion
    * @param append Indica si la info se anade a la ya existente o se sobreescribe
    */
    public native int addData(
            MDKey mdkey,
            BuffRef data,
            boolean append);

    /**
     * Overload that takes the data as a String instead of a BuffRef.
     */
    public native int addData(
            MDKey mdkey,
            String data,
            boolean append);

    /**
    * Obtiene la informacion asociada a un nombre PDM.
    * @param mdkey Clave
    * @return datos o null si no existen
    */

    public native BuffRef getData(
            MDKey mdkey);

    /**
     * Obtiene el número de datos asociados a una misma clave.
     * @param mdkey Key asociada al conjunto de datos
     * @return Número de datos asociado a la clave
     */
    public native int getDataCount(MDKey mdkey);

    /**
     * Obtiene el listado de todos los datos asociados a una clave.
     * @param mdkey Key de PDM de la fuente asociada
     * @return Listado de datos
     */
    public native BuffRef[] getAllData(MDKey mdkey);

    /**
    * Obtiene el tamaño de los datos asociados a una clave.
    * @param mdkey Clave de PDM
    */

    public native int getSize(
            MDKey mdkey);

    /**
    * Borra la información asociada a un nombre PDM
    * @param mdkey Key
    */

    public native int remData(
            MDKey mdkey,
            boolean append);

    /**
     * Cancela la ultima lectura asociada a la clave.
     */
    public native void cancelLastGet(
            MDKey mdkey,
            boolean append);

    /**
    * Borra la informacion de Pdm asociada a key.
    * @param mdkey Key que contiene la informacion
    * @return true o false
    */

    public native boolean deleteEntry(
            MDKey mdkey);

    /**
    * Devuelve informacion sobre las PDMKeys abiertas en el PDMServer
    * @param keys Keys de las entradas
    * @param mdkeys info de las PDMKeys
    * @param info de las variables
    * @return size
    */

    public native int listEntries(
            MDKey[] keys,
            BuffRef[] mdkeys,
            int[] info);

    /**
    * Cuenta cuantas filas hay
    * @return int
    */
    public native int countEntries();

    /**
     * Stays -1 until setComTimeout is first called on this object.
     */
    private int _internalComTimeout = -1;

    }
