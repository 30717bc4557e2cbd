/*
 * Wraps an XML parser and reads float attributes through a TypedArray, falling back to a default
 * when the parser lacks the attribute. Every read ORs the TypedArray's changing-configuration
 * flags into config. equals and hashCode both depend on the parser and those accumulated flags.
 */
package unnamed;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class AndroidVectorParser {
	public int config;
	public final FloatHolder data;
	public final XmlPullParser parser;

	public AndroidVectorParser(XmlResourceParser xmlResourceParser) {
		this.parser = xmlResourceParser;
		FloatHolder floatHolder = new FloatHolder();
		// FloatHolder starts with room for 64 floats.
		floatHolder.values = new float[64];
		this.data = floatHolder;
	}

	public final float getFloatAttribute(TypedArray typedArray, String str, int i, float f) {
		// Example: if the attribute is absent, the passed default f is returned unchanged, but the
		// configuration flags are still merged.
		if (Assertions.hasAttribute(this.parser, str)) {
			f = typedArray.getFloat(i, f);
		}
		addChangingConfigurations(typedArray.getChangingConfigurations());
		return f;
	}

	public final void addChangingConfigurations(int i) {
		// Flags only accumulate and are never cleared: reading flags 0x1 then 0x4 leaves config at
		// 0x5.
		this.config = i | this.config;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AndroidVectorParser)) {
			return false;
		}
		AndroidVectorParser androidVectorParser = (AndroidVectorParser) obj;
		if (NullChecks.areEqual(this.parser, androidVectorParser.parser)) {
			return this.config == androidVectorParser.config;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(this.config) + (this.parser.hashCode() * 31);
	}

	@Override
	public final String toString() {
		return FieldUtils.appendField(new StringBuilder("AndroidVectorParser(xmlParser=").append(this.parser).append(", config="), this.config, ')');
	}
}
