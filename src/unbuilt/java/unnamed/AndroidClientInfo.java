/*
 * Holds twelve optional descriptors of an Android device and app build as an immutable value, with
 * field-by-field equality, a matching hash and a readable dump. equals and hashCode walk the
 * fields in the same order, so two instances with equal fields, nulls included, compare equal and
 * hash alike. Any field may be null, and every comparison and hash step treats null as a value of
 * its own.
 */
package unnamed;

public final class AndroidClientInfo extends BaseAndroidClientInfo {
    /**
     * Integer rather than int, so it can be null and is compared with equals.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores every argument as given, nulls included; nothing is validated or normalised.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance returns true before any field is read.
        if (o == this) {
            return true;
        }
        // null and any object outside BaseAndroidClientInfo fail instanceof and are unequal.
        if (!(o instanceof BaseAndroidClientInfo)) {
            return false;
        }
        BaseAndroidClientInfo that = (BaseAndroidClientInfo) o;
        // Each level compares one field null-safely: both null counts as a match, otherwise equals
        // decides; the first mismatch returns false and later fields are never read.
        if (this.sdkVersion == null ? ((AndroidClientInfo) that).sdkVersion == null : this.sdkVersion.equals(((AndroidClientInfo) that).sdkVersion)) {
            if (this.model == null ? ((AndroidClientInfo) that).model == null : this.model.equals(((AndroidClientInfo) that).model)) {
                if (this.hardware == null ? ((AndroidClientInfo) that).hardware == null : this.hardware.equals(((AndroidClientInfo) that).hardware)) {
                    if (this.device == null ? ((AndroidClientInfo) that).device == null : this.device.equals(((AndroidClientInfo) that).device)) {
                        if (this.product == null ? ((AndroidClientInfo) that).product == null : this.product.equals(((AndroidClientInfo) that).product)) {
                            if (this.osBuild == null ? ((AndroidClientInfo) that).osBuild == null : this.osBuild.equals(((AndroidClientInfo) that).osBuild)) {
                                if (this.manufacturer == null ? ((AndroidClientInfo) that).manufacturer == null : this.manufacturer.equals(((AndroidClientInfo) that).manufacturer)) {
                                    if (this.fingerprint == null ? ((AndroidClientInfo) that).fingerprint == null : this.fingerprint.equals(((AndroidClientInfo) that).fingerprint)) {
                                        if (this.locale == null ? ((AndroidClientInfo) that).locale == null : this.locale.equals(((AndroidClientInfo) that).locale)) {
                                            if (this.country == null ? ((AndroidClientInfo) that).country == null : this.country.equals(((AndroidClientInfo) that).country)) {
                                                if (this.mccMnc == null ? ((AndroidClientInfo) that).mccMnc == null : this.mccMnc.equals(((AndroidClientInfo) that).mccMnc)) {
                                                    if (this.applicationBuild == null ? ((AndroidClientInfo) that).applicationBuild == null : this.applicationBuild.equals(((AndroidClientInfo) that).applicationBuild)) {
                                                        // Reached only when all twelve fields matched.
                                                        return true;
                                                    }
                                                    return false;
                                                }
                                                return false;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h;
        int fieldHash;
        // Stays 0 when applicationBuild is null, so a null last field leaves the final XOR
        // unchanged.
        int i = 0;
        // A null field hashes as 0, the same as a field whose own hash is 0.
        if (this.sdkVersion == null) {
            h = 0;
        } else {
            h = this.sdkVersion.hashCode();
        }
        // Each step XORs in a field hash and multiplies by 1000003 with int wrap-around. Example:
        // null sdkVersion gives (0 ^ 1000003) * 1000003 = 1000006000009, which wraps to
        // -721379959.
        h = (h ^ 1000003) * 1000003;
        if (this.model == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.model.hashCode();
        }
        // Multiplying after each XOR makes field position count, so swapping the model and
        // hardware values usually changes the hash.
        h = (h ^ fieldHash) * 1000003;
        if (this.hardware == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.hardware.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.device == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.device.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.product == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.product.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.osBuild == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.osBuild.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.manufacturer == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.manufacturer.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.fingerprint == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.fingerprint.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.locale == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.locale.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.country == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.country.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        if (this.mccMnc == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.mccMnc.hashCode();
        }
        h = (h ^ fieldHash) * 1000003;
        // The last field is XORed in without a following multiply.
        if (this.applicationBuild != null) {
            i = this.applicationBuild.hashCode();
        }
        return h ^ i;
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints a null field as the text null, so missing values never make
        // toString fail.
        StringBuilder append = new StringBuilder().append("AndroidClientInfo{sdkVersion=").append(this.sdkVersion).append(", model=").append(this.model).append(", hardware=").append(this.hardware).append(", device=").append(this.device).append(", product=").append(this.product).append(", osBuild=").append(this.osBuild).append(", manufacturer=").append(this.manufacturer).append(", fingerprint=").append(this.fingerprint).append(", locale=").append(this.locale).append(", country=").append(this.country).append(", mccMnc=").append(this.mccMnc).append(", applicationBuild=");
        String str = this.applicationBuild;
        // ServiceFactory.appendAndBuild receives the builder, applicationBuild and the closing
        // brace, and supplies the returned String.
        return ServiceFactory.appendAndBuild(append, str, "}");
    }
}
