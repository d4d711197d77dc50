package unnamed;

/**
 * Kind of a history row: key is the device_type column, label the Spanish text shown for it.
 */
public enum DeviceType {
    NETWORK("network", "Dispositivo de red"),
    SSDP("ssdp", "Servicio SSDP/UPnP"),
    WIFI_AP("wifi_ap", "Punto de acceso Wi-Fi"),
    BLUETOOTH("bluetooth", "Dispositivo Bluetooth");

    public final String key;
    public final String label;

    DeviceType(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public static DeviceType fromKey(String key) {
        for (DeviceType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
