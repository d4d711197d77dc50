package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Formats one list element as text; kind 1: an open port of a network device as "554/RTSP" (an
 * unknown port as "5555/tcp").
 */
public final class ItemFormatter implements Function1 {
    public final int kind;

    public ItemFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        int port = (Integer) value;
        String service;
        switch (port) {
            case 23: service = "Telnet"; break;
            case 80: case 8080: service = "HTTP"; break;
            case 443: service = "HTTPS"; break;
            case 554: case 8554: service = "RTSP"; break;
            case 1883: service = "MQTT"; break;
            case 5000: service = "UPnP"; break;
            case 8000: case 34567: case 37777: service = "NVR"; break;
            case 8899: service = "ONVIF"; break;
            default: service = "tcp"; break;
        }
        return port + "/" + service;
    }
}
