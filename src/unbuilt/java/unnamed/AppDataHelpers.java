package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.DownloadInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistAudioRelationEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.google.android.gms.common.Feature;

import java.lang.reflect.InvocationTargetException;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.coroutines.Continuation;
import kotlin.jdk7.AutoCloseableKt;

import kotlinx.coroutines.DispatchException;

public final class AppDataHelpers {
    public static ko2 cachedResult;
    public static final int[] vectorDrawableAttrs = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] vectorGroupAttrs = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    public static final int[] vectorPathAttrs = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] vectorClipPathAttrs = {android.R.attr.name, android.R.attr.pathData};
    public static final bp0 unitScale = new bp0(1.0F, 1.0F);
    public static final ko2 emptyPair = new ko2((Object) null, (Object) null, (Object) null);
    public static final xx2 noValueSentinel = new xx2(15, "NO_VALUE");
    public static final Feature storeBytesWithOptionsFeature;
    public static final Feature endToEndEncryptionFeature;
    public static final Feature cloudBackupFeature;
    public static final Feature deleteBytesFeature;
    public static final Feature retrieveBytesFeature;
    public static final Feature[] allFeatures;
    public final int tableIndex;

    static {
        // The array has eleven fixed slots. Slots 3 to 7 reuse the named constants, which are
        // assigned first so that no slot holds null. Adding a feature means growing the size as
        // well.
        Feature[] features = new Feature[11];
        features[0] = new Feature("auth_blockstore", 3L);
        features[1] = new Feature("blockstore_data_transfer", 1L);
        features[2] = new Feature("blockstore_notify_app_restore", 1L);
        storeBytesWithOptionsFeature = new Feature("blockstore_store_bytes_with_options", 2L);
        endToEndEncryptionFeature = new Feature("blockstore_is_end_to_end_encryption_available", 1L);
        cloudBackupFeature = new Feature("blockstore_enable_cloud_backup", 1L);
        deleteBytesFeature = new Feature("blockstore_delete_bytes", 2L);
        retrieveBytesFeature = new Feature("blockstore_retrieve_bytes_with_options", 3L);
        Feature clearRestoreCredential = new Feature("auth_clear_restore_credential", 1L);
        Feature createRestoreCredential = new Feature("auth_create_restore_credential", 1L);
        Feature getRestoreCredential = new Feature("auth_get_restore_credential", 1L);
        features[3] = storeBytesWithOptionsFeature;
        features[4] = endToEndEncryptionFeature;
        features[5] = cloudBackupFeature;
        features[6] = deleteBytesFeature;
        features[7] = retrieveBytesFeature;
        features[8] = clearRestoreCredential;
        features[9] = createRestoreCredential;
        features[10] = getRestoreCredential;
        allFeatures = features;
    }

    /**
     * tableIndex selects the table for both getInsertSql and bindValues. Values 0 to 7 each have
     * their own case; any other value, negatives included, falls to the nas_login_info default.
     */
    public AppDataHelpers(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    public static final void handleCoroutineException(lf0 context, Throwable exception) {
        // A DispatchException is replaced by the throwable in its j field before any handler sees
        // it.
        if (exception instanceof DispatchException) {
            exception = ((DispatchException) exception).j;
        }
        try {
            // When the context has a handler, it receives the exception and the ah0.D fallback is
            // skipped.
            of0 handler = (of0) context.U(lq.m);
            if (handler != null) {
                handler.H(exception);
                return;
            }
        } catch (Throwable handlerException) {
            // If the handler rethrows the same object, that object is passed on unwrapped. A
            // different throwable is wrapped and joined with the original through sf1.d.
            if (exception != handlerException) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                sf1.d(wrapped, exception);
                exception = wrapped;
            }
            // Both a failed handler and a missing handler end in ah0.D.
            ah0.D(context, exception);
            return;
        }
        ah0.D(context, exception);
    }

    // Inverse of a column-major 3x3 matrix.
    public static final float[] invertMatrix3x3(float[] matrix) {
        float m00 = matrix[0];
        float m01 = matrix[3];
        float m02 = matrix[6];
        float m10 = matrix[1];
        float m11 = matrix[4];
        float m12 = matrix[7];
        float m20 = matrix[2];
        float m21 = matrix[5];
        float m22 = matrix[8];
        float cofactor00 = m11 * m22 - m12 * m21;
        float cofactor01 = m12 * m20 - m10 * m22;
        float cofactor02 = m10 * m21 - m11 * m20;
        // The determinant is expanded along the first row. A determinant of 0 makes every entry
        // Infinity or NaN.
        float determinant = m02 * cofactor02 + (m01 * cofactor01 + m00 * cofactor00);
        // The output is sized from the input, so entries past index 8 of a longer array stay 0. An
        // array shorter than 9 throws on the reads above.
        float[] inverse = new float[matrix.length];
        inverse[0] = cofactor00 / determinant;
        inverse[1] = cofactor01 / determinant;
        inverse[2] = cofactor02 / determinant;
        inverse[3] = (m02 * m21 - m01 * m22) / determinant;
        inverse[4] = (m22 * m00 - m02 * m20) / determinant;
        inverse[5] = (m20 * m01 - m21 * m00) / determinant;
        inverse[6] = (m01 * m12 - m02 * m11) / determinant;
        inverse[7] = (m02 * m10 - m12 * m00) / determinant;
        inverse[8] = (m00 * m11 - m01 * m10) / determinant;
        return inverse;
    }

    public static boolean hasExtendedFlag(int value) {
        // This tests bit 15 (0x8000), which 32768, 32783 and 33023 in isSdkCompatible all have
        // set.
        return (value & 0x8000) != 0;
    }

    public static final boolean isFlagTwoSet(long value) {
        return (value & 2L) != 0L;
    }

    public static final boolean isFlagOneSet(long value) {
        return (value & 1L) != 0L;
    }

    /**
     * change.c and extension each pack two floats, with x in the high 32 bits and y in the low 32
     * bits. size packs two ints the same way. The extension widens the box on every side, but only
     * when change.i is 1; otherwise the box is exactly 0..width by 0..height. Example: with size
     * 100x50, extension (10,5) and i == 1, x = -8 is inside and x = 111 is outside.
     */
    public static final boolean isOutsideBounds(li3 change, long size, long extension) {
        int factorValue = change.i == 1 ? 1 : 0;
        long position = change.c;
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float extensionWidth = Float.intBitsToFloat((int) (extension >> 32));
        float factor = factorValue;
        float horizontal = extensionWidth * factor;
        float vertical = Float.intBitsToFloat((int) (extension & 0xffffffffL)) * factor;
        return x > (int) (size >> 32) + horizontal | x < -horizontal | y < -vertical
                | y > (int) (size & 0xffffffffL) + vertical;
    }

    /**
     * In binary, 32783 is 15 | 0x8000 and 33023 is 255 | 0x8000, the same bit that hasExtendedFlag
     * tests. 15, 255, 33023 and 0 pass on every SDK. 32768 needs SDK 30 or later. 32783 is refused
     * only on SDK 28 and 29. Every other value is refused.
     */
    public static boolean isSdkCompatible(int authenticators) {
        if (authenticators != 15 && authenticators != 255) {
            if (authenticators == 32768) {
                return Build.VERSION.SDK_INT >= 30;
            }
            if (authenticators == 32783) {
                int sdkInt = Build.VERSION.SDK_INT;
                return sdkInt < 28 || sdkInt > 29;
            }
            if (authenticators != 33023) {
                return authenticators == 0;
            }
        }
        return true;
    }

    // Product of two column-major 3x3 matrices.
    public static final float[] multiplyMatrix3x3(float[] lhs, float[] rhs) {
        float[] result = new float[9];
        // If either input is shorter than 9, the result is an all-zero matrix rather than an
        // exception.
        if (lhs.length < 9 || rhs.length < 9) {
            return result;
        }
        result[0] = lhs[0] * rhs[0] + lhs[3] * rhs[1] + lhs[6] * rhs[2];
        result[1] = lhs[1] * rhs[0] + lhs[4] * rhs[1] + lhs[7] * rhs[2];
        result[2] = lhs[2] * rhs[0] + lhs[5] * rhs[1] + lhs[8] * rhs[2];
        result[3] = lhs[0] * rhs[3] + lhs[3] * rhs[4] + lhs[6] * rhs[5];
        result[4] = lhs[1] * rhs[3] + lhs[4] * rhs[4] + lhs[7] * rhs[5];
        result[5] = lhs[2] * rhs[3] + lhs[5] * rhs[4] + lhs[8] * rhs[5];
        result[6] = lhs[0] * rhs[6] + lhs[3] * rhs[7] + lhs[6] * rhs[8];
        result[7] = lhs[1] * rhs[6] + lhs[4] * rhs[7] + lhs[7] * rhs[8];
        result[8] = lhs[2] * rhs[6] + lhs[5] * rhs[7] + lhs[8] * rhs[8];
        return result;
    }

    // Multiplies the vector in place by the column-major 3x3 matrix.
    public static final float[] transformPoint(float[] matrix, float[] vector) {
        // Short inputs come back unchanged. Otherwise the caller's array is overwritten and
        // returned, so pass a copy to keep the original.
        if (matrix.length < 9 || vector.length < 3) {
            return vector;
        }
        float x = vector[0];
        float y = vector[1];
        float z = vector[2];
        vector[0] = matrix[0] * x + matrix[3] * y + matrix[6] * z;
        vector[1] = matrix[1] * x + matrix[4] * y + matrix[7] * z;
        vector[2] = matrix[2] * x + matrix[5] * y + matrix[8] * z;
        return vector;
    }

    /**
     * The raw float bits are ORed into the low 32 bits, so the low 32 bits of bits should be zero
     * or they mix with the float. For example, bits 1L << 32 and 2.0f (0x40000000) give
     * 0x1_4000_0000.
     */
    public static final long packFloatIntoLong(long bits, float value) {
        long packed = bits | Float.floatToRawIntBits(value) & 0xffffffffL;
        dw4[] slots = cw4.b;
        return packed;
    }

    /**
     * Three shapes are accepted: "HTTP/1.0 " or "HTTP/1.1 ", "ICY ", and "SOURCETABLE ". Each is
     * followed by a three-character code and an optional " message". For example, "HTTP/1.1 404
     * Not Found" gives HTTP_1_1, 404 and "Not Found", while "ICY 200" gives HTTP_1_0, 200 and "".
     * Any other shape throws ProtocolException.
     */
    public static gz3 parseStatusLine(String statusLine) throws ProtocolException {
        boolean isHttp1 = oo4.u0(statusLine, "HTTP/1.", false);
        jm3 protocol = jm3.HTTP_1_0;
        jm3 http11 = jm3.HTTP_1_1;
        int codeStart;
        if (isHttp1) {
            int length = statusLine.length();
            codeStart = 9;
            // Index 8 must be the space after the version. This check also guarantees that
            // charAt(7) below exists.
            if (length < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // Subtracting 48 turns the ASCII digit into its value. Only 0 and 1 pass.
            int minorVersion = statusLine.charAt(7) - 48;
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = http11;
            }
        } else if (oo4.u0(statusLine, "ICY ", false)) {
            // ICY leaves protocol at HTTP_1_0.
            codeStart = 4;
        } else {
            if (!oo4.u0(statusLine, "SOURCETABLE ", false)) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            codeStart = 12;
            // SOURCETABLE is reported as HTTP_1_1.
            protocol = http11;
        }
        int length = statusLine.length();
        int codeEnd = codeStart + 3;
        if (length < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String codeText = statusLine.substring(codeStart, codeEnd);
        Integer code = oo4.v0(codeText);
        // A code that oo4.v0 cannot turn into a number is treated like any other malformed line.
        if (code == null) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int codeValue = code;
        String message;
        if (statusLine.length() > codeEnd) {
            // A code followed directly by more characters, such as "2000", is rejected. The
            // message starts after the single space.
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new gz3(protocol, codeValue, message, 17);
    }

    /**
     * The class needs an accessible no-arg constructor. Any reflection failure becomes a
     * RuntimeException, and an instance that is not an OkHttpGlideModule is rejected after it has
     * been constructed.
     */
    public static OkHttpGlideModule createGlideModule(String className) {
        Class moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwGlideInstantiation(moduleClass, e);
            // throwGlideInstantiation always throws. The throw null only marks this path as
            // ending, so module is definitely assigned below.
            throw null;
        } catch (IllegalAccessException e) {
            throwGlideInstantiation(moduleClass, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwGlideInstantiation(moduleClass, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwGlideInstantiation(moduleClass, e);
            throw null;
        }
        if (!(module instanceof OkHttpGlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (OkHttpGlideModule) module;
    }

    public static final long computeClampedSize(li3 change, boolean ignoreConsumed) {
        long previous = change.g;
        long delta = s33.d(change.c, previous);
        // A consumed change, where b() is true, yields 0 unless ignoreConsumed is set.
        if (!ignoreConsumed && change.b()) {
            return 0L;
        }
        return delta;
    }

    public static final void setViewTreeOwner(View view, a42 owner) {
        // The tag key is the one findViewTreeOwner reads, so descendants find this owner by
        // walking up.
        view.setTag(mo3.view_tree_lifecycle_owner, owner);
    }

    public static final void setSlotValue(i63 table, int offset, Object value) {
        // The slot is counted from table.u minus b of the last entry in p, so table.q must be at
        // least 1. Example: u 20, last b 5 and offset 2 write t[17].
        table.t[table.u - table.p[table.q - 1].b + offset] = value;
    }

    public static final void setTwoSlotValues(i63 table, int firstOffset, Object firstValue, int secondOffset, Object secondValue) {
        // This is the same base as setSlotValue, computed once and used for both writes.
        int base = table.u - table.p[table.q - 1].b;
        Object[] slots = table.t;
        slots[firstOffset + base] = firstValue;
        slots[base + secondOffset] = secondValue;
    }

    public static final String describeObject(Object value) {
        // Anonymous classes have an empty simple name, so they fall back to the full name. The
        // identity hash is zero-padded to at least 7 hex digits, so 0xabc prints as Foo@0000abc.
        return (value.getClass().isAnonymousClass() ? value.getClass().getName() : value.getClass().getSimpleName()) + "@"
                + String.format("%07x", Arrays.copyOf(new Object[]{Integer.valueOf(System.identityHashCode(value))}, 1));
    }

    // Rebuilds the response with a body that only keeps its content type and length.
    public static final cy3 stripBody(cy3 response) {
        ay3 builder = response.a();
        fy3 body = response.p;
        builder.g = new i35(body.d(), body.a());
        return builder.a();
    }

    public static void throwGlideInstantiation(Class moduleClass, ReflectiveOperationException cause) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + moduleClass, cause);
    }

    /**
     * This always throws. Code 5 with message "busy" gives "Error code: 5, message: busy"; a null
     * message leaves only the code.
     */
    public static final void throwSqlError(int code, String message) {
        StringBuilder builder = new StringBuilder();
        builder.append("Error code: " + code);
        if (message != null) {
            builder.append(", message: ".concat(message));
        }
        String text = builder.toString();
        throw new SQLException(text);
    }

    public static String toRgbaString(int color) {
        // Alpha is scaled to 0..1 and printed with three decimals, so 0x80FF0000 gives
        // rgba(255,0,0,0.502).
        Object[] args = {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0};
        int sdkVersion = p45.a;
        // Locale.US keeps the decimal separator as '.', whatever the device locale.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", args);
    }

    public static final String describeContinuation(Continuation continuation) {
        // tr0 supplies its own text. For anything else the text is toString, then "@", then the
        // identity hash in hex. If building that throws, qy3.s captures the failure, and when
        // my3.a finds it the class name replaces toString.
        if (continuation instanceof tr0) {
            return ((tr0) continuation).toString();
        }
        Object result;
        try {
            result = continuation + "@" + identityHex(continuation);
        } catch (Throwable e) {
            result = qy3.s(e);
        }
        return (String) (my3.a(result) != null ? continuation.getClass().getName() + "@" + identityHex(continuation) : result);
    }

    public static final void xorBuffers(ByteBuffer output, ByteBuffer x, ByteBuffer y, int length) {
        // All bounds are checked before the first byte, so a rejected call writes nothing. On
        // success, all three buffers' positions advance by length. A length of 0 passes and
        // changes nothing.
        if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int index = 0; index < length; index++) {
            output.put((byte) (x.get() ^ y.get()));
        }
    }

    public static final byte[] xorBytesWithOffsets(int xOffset, int yOffset, int length, byte[] x, byte[] y) {
        // Each check subtracts length from the array length, so xOffset plus length is never
        // computed and cannot overflow int. x and y are only read, and the result is a new array.
        if (length < 0 || x.length - length < xOffset || y.length - length < yOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int index = 0; index < length; index++) {
            result[index] = (byte) (x[index + xOffset] ^ y[index + yOffset]);
        }
        return result;
    }

    public static final void ContentFrame(Object id, int index, e12 source, i90 content, ma0 $composer, int $changed) {
        $composer.T(-2079116560);
        int $dirty;
        // Groups the caller already settled are kept as given. Only groups left at 0 are compared
        // here.
        if (($changed & 6) == 0) {
            $dirty = ($composer.i(id) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.e(index) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.i(source) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.i(content) ? 2048 : 1024;
        }
        // Each parameter has its own bit group in $changed: 0x6, 0x30, 0x180 and 0xc00. Within a
        // group, 2, 16, 128 or 1024 means unchanged and 4, 32, 256 or 2048 means changed. The
        // value 1170 (0x492) is all four unchanged with bit 0 clear. Anything else asks K to run
        // the body.
        if ($composer.K($dirty & 1, ($dirty & 0x493) != 1170)) {
            boolean invalid = $composer.g(id) | $composer.g(source);
            Object remembered = $composer.H();
            mx0 empty = ia0.a;
            // The d12 node is rebuilt only when id or source differs from the last pass, or when
            // nothing was remembered yet. index is written onto it on every pass.
            if (invalid || remembered == empty) {
                remembered = new d12(id, source);
                $composer.c0(remembered);
            }
            d12 contentNode = (d12) remembered;
            contentNode.c = index;
            pw2 stateRef = contentNode.g;
            cb0 localContent = ne3.a;
            d12 parent = (d12) $composer.k(localContent);
            li4 snapshot = fe5.t();
            ce1 readObserver;
            if (snapshot != null) {
                readObserver = snapshot.e();
            } else {
                readObserver = null;
            }
            li4 previousSnapshot = fe5.G(snapshot);
            try {
                // The parent handle moves only when the d12 read from localContent differs from
                // the stored value. When d_2 > 0, the old handle gets b() and the new one gets
                // a(), so each one is released once and acquired once. When d_2 is 0, only the
                // stored value changes.
                if (parent != (d12) ((zi4) stateRef).getValue()) {
                    ((zi4) stateRef).setValue(parent);
                    if (contentNode.d_2 > 0) {
                        d12 previousHandle = contentNode.e;
                        if (previousHandle != null) {
                            previousHandle.b();
                        }
                        if (parent != null) {
                            parent.a();
                        } else {
                            parent = null;
                        }
                        contentNode.e = parent;
                    }
                }
            } finally {
                // This runs even if the handle swap throws, so the snapshot swapped by fe5.G is
                // always restored together with its read observer.
                fe5.S(snapshot, previousSnapshot, readObserver);
            }
            boolean nodeChanged = $composer.g(contentNode);
            Object disposer = $composer.H();
            // A new contentNode also gets a new x9 built around it. An unchanged node reuses the
            // remembered one.
            if (nodeChanged || disposer == empty) {
                disposer = new x9(17, contentNode);
                $composer.c0(disposer);
            }
            tf1.b(contentNode, (ce1) disposer, $composer);
            // content's change bits move from this function's 0xc00 group down by 6 into the 0x30
            // to 0x70 range, which is the second-parameter slot of hb3.a.
            hb3.a(localContent.a(contentNode), content, $composer, $dirty >> 6 & 0x70 | 8);
        } else {
            $composer.N();
        }
        ps3 scope = $composer.r();
        // If a restart scope exists, it keeps a z02 holding the same arguments and the original
        // $changed.
        if (scope != null) {
            scope.d = new z02(id, index, source, content, $changed);
        }
    }

    public static final byte[] xorByteArrays(byte[] x, byte[] y) {
        // Equal lengths are required; both arrays are xored in full into a new one.
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorBytesWithOffsets(0, 0, x.length, x, y);
    }

    /**
     * Both sizes must be non-negative, and a strategy other than SUSPEND needs replay or extra
     * capacity above 0.
     */
    public static final if4 createSharedFlow(int replay, int extraBufferCapacity, sw onBufferOverflow) {
        if (replay < 0) {
            String message = r93.f(replay, "replay cannot be negative, but was ");
            throw new IllegalArgumentException(message.toString());
        }
        if (extraBufferCapacity < 0) {
            String message = r93.f(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was ");
            throw new IllegalArgumentException(message.toString());
        }
        if (replay <= 0 && extraBufferCapacity <= 0 && onBufferOverflow != sw.SUSPEND) {
            String message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy "
                    + onBufferOverflow;
            throw new IllegalArgumentException(message.toString());
        }
        int total = extraBufferCapacity + replay;
        // If the sum wraps, it is clamped: replay Integer.MAX_VALUE plus extra 1 goes negative and
        // becomes Integer.MAX_VALUE.
        int bufferCapacity = total < 0 ? Integer.MAX_VALUE : total;
        return new if4(replay, bufferCapacity, onBufferOverflow);
    }

    /**
     * This passes for 0 <= index < size. A negative index is reported before a negative size is
     * looked at, while with index >= 0 a negative size throws IllegalArgumentException. Example:
     * index 5 and size 5 give "index (5) must be less than size (5)".
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = r93.f(size, "negative size: ");
                throw new IllegalArgumentException(sizeMessage);
            }
            message = a11.W("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = a11.W("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * offset and size each pack float bits, with x or width in the high 32 bits and y or height in
     * the low 32 bits. Right and bottom are offset plus size. Example: offset (10,20) and size
     * (30,40) give (10,20,40,60).
     */
    public static final ys3 createRect(long offset, long size) {
        int xBits = (int) (offset >> 32);
        float left = Float.intBitsToFloat(xBits);
        int yBits = (int) (offset & 0xffffffffL);
        float top = Float.intBitsToFloat(yBits);
        float x = Float.intBitsToFloat(xBits);
        float right = Float.intBitsToFloat((int) (size >> 32)) + x;
        float y = Float.intBitsToFloat(yBits);
        float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + y;
        return new ys3(left, top, right, bottom);
    }

    /**
     * Unlike checkIndex, index may equal size.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage("index", index, size));
        }
    }

    // The array length is a power of two, so the index wraps by masking.
    public static final void setElementAt(Object[] array, long index, Object value) {
        // Casting to int before masking keeps the low bits the mask reads. Example: with length 8,
        // index 10 gives slot 2 and index -1 gives slot 7.
        array[(int) index & array.length - 1] = value;
    }

    /**
     * This requires 0 <= start <= end <= size. The message blames start first, then end, and only
     * then their order.
     */
    public static void checkRangeIndices(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? a11.W("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : outOfBoundsMessage("end index", end, size) : outOfBoundsMessage("start index", start, size));
        }
    }

    /**
     * Only RGB-model spaces are changed, and only when their white point is more than 0.001 away
     * from bp.d in either coordinate. The new lz3 keeps every other property and gets transform =
     * adaptation × rgb.i. Any other input is returned as the same object.
     */
    public static n70 convertToLinear(n70 colorSpace) {
        mb5 targetWhitePoint = bp.d;
        if (h70.a(colorSpace.b, h70.a)) {
            lz3 rgb = (lz3) colorSpace;
            mb5 sourceWhitePoint = rgb.d;
            if (!isNearlyEqualPoint(sourceWhitePoint, targetWhitePoint)) {
                float[] targetXyz = targetWhitePoint.a();
                float[] transform = multiplyMatrix3x3(transformWithMatrix(b5.c.b, sourceWhitePoint.a(), targetXyz), rgb.i);
                return new lz3(rgb.a, rgb.h, targetWhitePoint, transform, rgb.k, rgb.n, rgb.e, rgb.f, rgb.g, -1);
            }
        }
        return colorSpace;
    }

    public static String outOfBoundsMessage(String description, int index, int size) {
        if (index < 0) {
            return a11.W("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(r93.f(size, "negative size: "));
        }
        return a11.W("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    public static nc4 nonEmptyOrDefault(nc4 value) {
        ze2 entries = value.j;
        // entries.b() runs before r is read. When r is 0, the shared nc4.k is returned instead of
        // value.
        entries.b();
        if (entries.r > 0) {
            return value;
        }
        return nc4.k;
    }

    public static final boolean isPendingDrag(li3 change) {
        return !change.h && change.d;
    }

    public static final boolean isCompletedTerminal(li3 change) {
        // This is the same h/d state as isInProgress, but b() must also be false.
        return !change.b() && change.h && !change.d;
    }

    public static final boolean isInProgress(li3 change) {
        return change.h && !change.d;
    }

    // Builds the adaptation matrix that maps the source white point onto the destination white point.
    public static final float[] transformWithMatrix(float[] matrix, float[] sourceWhite, float[] destinationWhite) {
        // Both white-point arrays are overwritten in place with their transformed values, so
        // callers must not read them afterwards as the original points.
        transformPoint(matrix, sourceWhite);
        transformPoint(matrix, destinationWhite);
        // Each component of scale is destination divided by source in M's space. A zero source
        // component gives Infinity here.
        float[] scale = {destinationWhite[0] / sourceWhite[0], destinationWhite[1] / sourceWhite[1], destinationWhite[2] / sourceWhite[2]};
        float[] inverse = invertMatrix3x3(matrix);
        float scaleX = scale[0];
        float scaledM00 = matrix[0] * scaleX;
        float scaleY = scale[1];
        float scaledM10 = matrix[1] * scaleY;
        float scaleZ = scale[2];
        // The array literal is M with row i multiplied by scale[i], which is diag(scale) × M in
        // column-major order. The result is inverse(M) × diag(scale) × M.
        return multiplyMatrix3x3(inverse,
                new float[]{scaledM00, scaledM10, matrix[2] * scaleZ, matrix[3] * scaleX, matrix[4] * scaleY, matrix[5] * scaleZ, scaleX * matrix[6], scaleY * matrix[7], scaleZ * matrix[8]});
    }

    public static final boolean isNearlyEqualPoint(mb5 first, mb5 second) {
        if (first == second) {
            return true;
        }
        // The tolerance is strictly less than 0.001 on both a and b.
        return Math.abs(first.a - second.a) < 0.001F && Math.abs(first.b - second.b) < 0.001F;
    }

    /**
     * Values with bit 0 set sort first. Otherwise they are ordered ascending by the float in the
     * high 32 bits. Bit 1 overrides that float order, putting its holder first, but only when both
     * floats are non-negative and the two values differ in bit 1. A NaN difference gives signum
     * NaN, which casts to 0, so such values compare as equal.
     */
    public static final int comparePacked(long first, long second) {
        boolean firstFlag = isFlagOneSet(first);
        if (firstFlag != isFlagOneSet(second)) {
            if (firstFlag) {
                return -1;
            }
            return 1;
        }
        int sign = (int) Math.signum(floatFromHigh(first) - floatFromHigh(second));
        if (Math.min(floatFromHigh(first), floatFromHigh(second)) < 0.0F || isFlagTwoSet(first) == isFlagTwoSet(second)) {
            return sign;
        }
        if (isFlagTwoSet(first)) {
            return -1;
        }
        return 1;
    }

    /**
     * Lengths are summed first, with a check before each addition so the total cannot pass
     * Integer.MAX_VALUE; only then is the result allocated. No arguments give an empty array, and
     * a null element throws NullPointerException.
     */
    public static byte[] concatBytes(byte[]... arrays) throws GeneralSecurityException {
        int totalLength = 0;
        for (byte[] array : arrays) {
            if (totalLength > Integer.MAX_VALUE - array.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalLength += array.length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public static final xc0 createInterpolator(n70 source, n70 destination) {
        // Only the same object counts as identical; equal but distinct spaces go to a later
        // branch. wc0 is used only when both spaces are RGB-model, which keeps the lz3 casts
        // valid.
        if (source == destination) {
            return new vc0(source, source, 1);
        }
        long sourceModel = source.b;
        long rgbModel = h70.a;
        if (h70.a(sourceModel, rgbModel) && h70.a(destination.b, rgbModel)) {
            return new wc0((lz3) source, (lz3) destination);
        }
        return new xc0(source, destination, 0);
    }

    public static final na1 createAppSettings(Context context) {
        xg1 loader = new xg1(9);
        context.getApplicationContext();
        // lb1.a.a is called only on SDK 31 or later; older devices get 0.
        int adjustment = Build.VERSION.SDK_INT >= 31 ? lb1.a.a(context) : 0;
        jd interceptor = new jd(adjustment);
        return new na1(loader, interceptor);
    }

    public static final void drawChildren(vt2 group, r00 canvas, fe5 brush, float alpha, pd4 shadow, pu4 decoration, xt1 style) {
        ArrayList children = group.h;
        int size = children.size();
        for (int index = 0; index < size; index++) {
            pa3 child = (pa3) children.get(index);
            child.a.f(canvas, brush, alpha, shadow, decoration, style);
            // canvas.l runs after each child, and nothing here resets it, so every child draws
            // after the offsets of all earlier ones.
            canvas.l(0.0F, child.a.b());
        }
    }

    /**
     * The statement is passed to sf1.j on both paths. On failure the original error is rethrown
     * and is also handed to sf1.j.
     */
    public static final void executeSql(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.step();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                AutoCloseableKt.closeFinally(statement, error);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
    }

    public static final d71 createChannelFlow(ff4 flow, lf0 context, int capacity, sw onBufferOverflow) {
        // flow is returned as it is only for capacity 0 or -3 together with SUSPEND. Every other
        // combination is wrapped in r30 with context.
        if (capacity != 0 && capacity != -3 || onBufferOverflow != sw.SUSPEND) {
            return new r30(capacity, onBufferOverflow, context, flow);
        }
        return flow;
    }

    /**
     * This walks up from view and returns the first a42 stored under view_tree_lifecycle_owner. A
     * tag of another type is skipped and the walk continues. The walk ends with null at the first
     * parent that is not a View.
     */
    public static final a42 findViewTreeOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(mo3.view_tree_lifecycle_owner);
            a42 owner;
            if (tag instanceof a42) {
                owner = (a42) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ah0.z(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    /**
     * This parses "type/subtype" followed by ";name=value" parameters. Type and subtype are
     * lowercased with Locale.ROOT, so the result does not depend on the device locale. Parameter
     * names and values keep their case. They are stored as a flat list in input order: name,
     * value, name, value. For example, "Text/HTML; charset=UTF-8" gives text, html and [charset,
     * UTF-8].
     */
    public static qp2 parseMediaType(String value) {
        ko2 typeMatch = qp2.d.a(0, value);
        // Input whose start does not match the type/subtype pattern is rejected.
        if (typeMatch == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + "\"");
        }
        if ((uf2) typeMatch.l == null) {
            typeMatch.l = new uf2(typeMatch);
        }
        uf2 groupValues = (uf2) typeMatch.l;
        String typeGroup = (String) groupValues.get(1);
        Locale locale = Locale.ROOT;
        String type = typeGroup.toLowerCase(locale);
        if ((uf2) typeMatch.l == null) {
            typeMatch.l = new uf2(typeMatch);
        }
        uf2 subtypeGroupValues = (uf2) typeMatch.l;
        String subtype = ((String) subtypeGroupValues.get(2)).toLowerCase(locale);
        ArrayList<String> parameterNamesAndValues = new ArrayList<>();
        Matcher typeMatcher = (Matcher) typeMatch.j;
        int last = ix.V(typeMatcher.start(), typeMatcher.end()).k;
        int position;
        while (true) {
            position = last + 1;
            // Reaching the end of value ends the parse successfully, so input with no parameters
            // returns straight after the type match.
            if (position >= value.length()) {
                return new qp2(value, type, subtype, parameterNamesAndValues.toArray(new String[0]));
            }
            ko2 parameterMatch = qp2.e.a(position, value);
            if (parameterMatch == null) {
                // If no parameter pattern matches at position, the parse aborts and the remaining
                // text is quoted in the message.
                break;
            }
            Matcher parameterMatcher = (Matcher) parameterMatch.j;
            vf2 groups = (vf2) parameterMatch.k;
            tf2 nameGroup = groups.c(1);
            String parameterValue = null;
            String name;
            if (nameGroup != null) {
                name = nameGroup.a;
            } else {
                name = null;
            }
            // A match without a name group adds nothing and scanning moves past it.
            if (name == null) {
                last = ix.V(parameterMatcher.start(), parameterMatcher.end()).k;
                continue;
            }
            tf2 tokenGroup = groups.c(2);
            if (tokenGroup != null) {
                parameterValue = tokenGroup.a;
            }
            // The token group is used when present; otherwise the quoted-string group is used.
            if (parameterValue == null) {
                tf2 quotedGroup = groups.c(3);
                parameterValue = quotedGroup.a;
            } else if (parameterValue.length() > 0 && z15.u(parameterValue.charAt(0), '\'', false) && parameterValue.length() > 0
                    && z15.u(parameterValue.charAt(ho4.y0(parameterValue)), '\'', false) && parameterValue.length() > 2) {
                parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
            }
            parameterNamesAndValues.add(name);
            parameterNamesAndValues.add(parameterValue);
            last = ix.V(parameterMatcher.start(), parameterMatcher.end()).k;
        }
        StringBuilder builder = new StringBuilder("Parameter is not formatted correctly: \"");
        String rest = value.substring(position);
        String message = ns0.l(builder.append(rest).append("\" for: \""), value, '"');
        throw new IllegalArgumentException(message.toString());
    }

    public static final float floatFromHigh(long packed) {
        // The high 32 bits are read as a float; for example, 0x3F800000 in the high word gives
        // 1.0.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final String identityHex(Object value) {
        // Unlike describeObject, this is not padded: 0xabc prints as abc.
        return Integer.toHexString(System.identityHashCode(value));
    }

    public static final long packDoubleIntoLong(double value) {
        // 4294967296L is 1L << 32, so the high word holds 1 and the low word holds the value
        // narrowed to float.
        return packFloatIntoLong(4294967296L, (float) value);
    }

    public static final long packIntIntoLong(int value) {
        // Ints larger than 2^24 in magnitude may round when converted to float.
        return packFloatIntoLong(4294967296L, value);
    }

    /**
     * One statement is prepared and reused: each non-null entity is bound, stepped and then reset.
     * A null iterable or a null element is skipped. If one row throws, later rows are not tried
     * and rows already written stay, because this method opens no transaction.
     */
    public void bindAll(SQLiteConnection connection, Iterable entities) {
        if (entities == null) {
            return;
        }
        SQLiteStatement statement = connection.prepare(getInsertSql());
        try {
            for (Object entity : entities) {
                if (entity != null) {
                    bindValues(statement, entity);
                    statement.step();
                    statement.reset();
                }
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                AutoCloseableKt.closeFinally(statement, error);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
    }

    /**
     * A null entity returns before any statement is prepared.
     */
    public void bindOne(SQLiteConnection connection, Object entity) {
        if (entity == null) {
            return;
        }
        SQLiteStatement statement = connection.prepare(getInsertSql());
        try {
            bindValues(statement, entity);
            statement.step();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                AutoCloseableKt.closeFinally(statement, error);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
    }

    /**
     * Placeholders are 1-based and must follow the column order of the getInsertSql string for the
     * same tableIndex. Nullable strings go through e instead of x, and booleans are bound as 1 or
     * 0. item must be the entity type of the matching case, or the cast throws ClassCastException.
     */
    public final void bindValues(SQLiteStatement statement, Object item) {
        switch (tableIndex) {
            case 0:
                {
                    AudioInfoEntity entity = (AudioInfoEntity) item;
                    // Table 0's SQL has no nullif, so an id of 0 is stored as 0.
                    statement.bindLong(1, entity.getId());
                    String title = entity.getTitle();
                    statement.bindText(2, title);
                    String path = entity.getPath();
                    statement.bindText(3, path);
                    String genre = entity.getGenre();
                    if (genre != null) {
                        statement.bindText(4, genre);
                    } else {
                        statement.bindNull(4);
                    }
                    String artist = entity.getArtist();
                    if (artist != null) {
                        statement.bindText(5, artist);
                    } else {
                        statement.bindNull(5);
                    }
                    String albumArtist = entity.getAlbumArtist();
                    if (albumArtist != null) {
                        statement.bindText(6, albumArtist);
                    } else {
                        statement.bindNull(6);
                    }
                    String album = entity.getAlbum();
                    if (album != null) {
                        statement.bindText(7, album);
                    } else {
                        statement.bindNull(7);
                    }
                    statement.bindLong(8, entity.getDuration());
                    statement.bindLong(9, entity.getTrack());
                    String artwork = entity.getArtwork();
                    if (artwork != null) {
                        statement.bindText(10, artwork);
                    } else {
                        statement.bindNull(10);
                    }
                    statement.bindLong(11, entity.getRank());
                    statement.bindLong(12, entity.getIsFavorite());
                    statement.bindLong(13, entity.getClickCount());
                    statement.bindLong(14, entity.getLastPlayedTime());
                    statement.bindLong(15, entity.getAddedDateTime());
                    String lyric = entity.getLyric();
                    if (lyric != null) {
                        statement.bindText(16, lyric);
                    } else {
                        statement.bindNull(16);
                    }
                    String displayName = entity.getDisplayName();
                    if (displayName != null) {
                        statement.bindText(17, displayName);
                    } else {
                        statement.bindNull(17);
                    }
                    statement.bindLong(18, entity.getIsDBManaged());
                    statement.bindLong(19, entity.getIsLoadFromDevice());
                    return;
                }
            case 1:
                {
                    PlaylistAudioRelationEntity entity = (PlaylistAudioRelationEntity) item;
                    // Because of the nullif in the SQL, a UId of 0 reaches the database as NULL,
                    // which lets an INTEGER PRIMARY KEY column choose its own value.
                    statement.bindLong(1, entity.getUId());
                    String playlistName = entity.getPlaylistName();
                    statement.bindText(2, playlistName);
                    String path = entity.getPath();
                    statement.bindText(3, path);
                    return;
                }
            case 2:
                {
                    PlaylistInfoEntity entity = (PlaylistInfoEntity) item;
                    // table_playlistInfo binds no id, so placeholders start with playlistType.
                    String playlistType = entity.getPlaylistType();
                    if (playlistType != null) {
                        statement.bindText(1, playlistType);
                    } else {
                        statement.bindNull(1);
                    }
                    String playlistName = entity.getPlaylistName();
                    statement.bindText(2, playlistName);
                    String owner = entity.getOwner();
                    if (owner != null) {
                        statement.bindText(3, owner);
                    } else {
                        statement.bindNull(3);
                    }
                    String sharedType = entity.getSharedType();
                    if (sharedType != null) {
                        statement.bindText(4, sharedType);
                    } else {
                        statement.bindNull(4);
                    }
                    String smartRule = entity.getSmartRule();
                    if (smartRule != null) {
                        statement.bindText(5, smartRule);
                    } else {
                        statement.bindNull(5);
                    }
                    statement.bindLong(6, entity.getAmount());
                    String sharedItem = entity.getSharedItem();
                    if (sharedItem != null) {
                        statement.bindText(7, sharedItem);
                    } else {
                        statement.bindNull(7);
                    }
                    return;
                }
            case 3:
                {
                    DownloadInfoEntity entity = (DownloadInfoEntity) item;
                    // downloadId is added in front of id, so every later index is one above the
                    // matching table 0 column.
                    statement.bindLong(1, entity.downloadId);
                    statement.bindLong(2, entity.getId());
                    String title = entity.getTitle();
                    statement.bindText(3, title);
                    String path = entity.getPath();
                    statement.bindText(4, path);
                    String genre = entity.getGenre();
                    if (genre != null) {
                        statement.bindText(5, genre);
                    } else {
                        statement.bindNull(5);
                    }
                    String artist = entity.getArtist();
                    if (artist != null) {
                        statement.bindText(6, artist);
                    } else {
                        statement.bindNull(6);
                    }
                    String albumArtist = entity.getAlbumArtist();
                    if (albumArtist != null) {
                        statement.bindText(7, albumArtist);
                    } else {
                        statement.bindNull(7);
                    }
                    String album = entity.getAlbum();
                    if (album != null) {
                        statement.bindText(8, album);
                    } else {
                        statement.bindNull(8);
                    }
                    statement.bindLong(9, entity.getDuration());
                    statement.bindLong(10, entity.getTrack());
                    String artwork = entity.getArtwork();
                    if (artwork != null) {
                        statement.bindText(11, artwork);
                    } else {
                        statement.bindNull(11);
                    }
                    statement.bindLong(12, entity.getRank());
                    statement.bindLong(13, entity.getIsFavorite());
                    statement.bindLong(14, entity.getClickCount());
                    statement.bindLong(15, entity.getLastPlayedTime());
                    statement.bindLong(16, entity.getAddedDateTime());
                    String lyric = entity.getLyric();
                    if (lyric != null) {
                        statement.bindText(17, lyric);
                    } else {
                        statement.bindNull(17);
                    }
                    String displayName = entity.getDisplayName();
                    if (displayName != null) {
                        statement.bindText(18, displayName);
                    } else {
                        statement.bindNull(18);
                    }
                    statement.bindLong(19, entity.getIsLocalFile());
                    statement.bindLong(20, entity.getIsDBManaged());
                    statement.bindLong(21, entity.getIsLoadFromDevice());
                    return;
                }
            case 4:
                {
                    SharelinkEntity entity = (SharelinkEntity) item;
                    statement.bindLong(1, entity.getId());
                    String shareID = entity.getShareID();
                    if (shareID != null) {
                        statement.bindText(2, shareID);
                    } else {
                        statement.bindNull(2);
                    }
                    String sharedItem = entity.getItem();
                    if (sharedItem != null) {
                        statement.bindText(3, sharedItem);
                    } else {
                        statement.bindNull(3);
                    }
                    statement.bindLong(4, entity.getItemType());
                    String itemUser = entity.getItemUser();
                    if (itemUser != null) {
                        statement.bindText(5, itemUser);
                    } else {
                        statement.bindNull(5);
                    }
                    String description = entity.getDescription();
                    if (description != null) {
                        statement.bindText(6, description);
                    } else {
                        statement.bindNull(6);
                    }
                    statement.bindLong(7, entity.getDeadline());
                    String url = entity.getUrl();
                    if (url != null) {
                        statement.bindText(8, url);
                    } else {
                        statement.bindNull(8);
                    }
                    String owner = entity.getOwner();
                    if (owner != null) {
                        statement.bindText(9, owner);
                    } else {
                        statement.bindNull(9);
                    }
                    statement.bindLong(10, (long) (entity.isEnable() ? 1 : 0));
                    return;
                }
            case 5:
                {
                    DownloadTaskEntity entity = (DownloadTaskEntity) item;
                    // uId goes through nullif(?, 0) in the SQL, so 0 is stored as NULL.
                    statement.bindLong(1, entity.uId);
                    String serverName = entity.serverName;
                    if (serverName != null) {
                        statement.bindText(2, serverName);
                    } else {
                        statement.bindNull(2);
                    }
                    String hostId = entity.hostId;
                    if (hostId != null) {
                        statement.bindText(3, hostId);
                    } else {
                        statement.bindNull(3);
                    }
                    String account = entity.account;
                    if (account != null) {
                        statement.bindText(4, account);
                    } else {
                        statement.bindNull(4);
                    }
                    String path = entity.path;
                    if (path != null) {
                        statement.bindText(5, path);
                    } else {
                        statement.bindNull(5);
                    }
                    String targetPath = entity.targetPath;
                    if (targetPath != null) {
                        statement.bindText(6, targetPath);
                    } else {
                        statement.bindNull(6);
                    }
                    String fileName = entity.fileName;
                    if (fileName != null) {
                        statement.bindText(7, fileName);
                    } else {
                        statement.bindNull(7);
                    }
                    String fileType = entity.fileType;
                    if (fileType != null) {
                        statement.bindText(8, fileType);
                    } else {
                        statement.bindNull(8);
                    }
                    String fileInfo = entity.fileInfo;
                    if (fileInfo != null) {
                        statement.bindText(9, fileInfo);
                    } else {
                        statement.bindNull(9);
                    }
                    String fileSize = entity.fileSize;
                    if (fileSize != null) {
                        statement.bindText(10, fileSize);
                    } else {
                        statement.bindNull(10);
                    }
                    String fileModifyTime = entity.fileModifyTime;
                    if (fileModifyTime != null) {
                        statement.bindText(11, fileModifyTime);
                    } else {
                        statement.bindNull(11);
                    }
                    String downloadLength = entity.downloadLength;
                    if (downloadLength != null) {
                        statement.bindText(12, downloadLength);
                    } else {
                        statement.bindNull(12);
                    }
                    String errorCode = entity.errorCode;
                    if (errorCode != null) {
                        statement.bindText(13, errorCode);
                    } else {
                        statement.bindNull(13);
                    }
                    String status = entity.status;
                    if (status != null) {
                        statement.bindText(14, status);
                    } else {
                        statement.bindNull(14);
                    }
                    String cloudType = entity.cloudType;
                    if (cloudType != null) {
                        statement.bindText(15, cloudType);
                    } else {
                        statement.bindNull(15);
                    }
                    String accessTime = entity.accessTime;
                    if (accessTime != null) {
                        statement.bindText(16, accessTime);
                    } else {
                        statement.bindNull(16);
                    }
                    String overwrite = entity.overwrite;
                    if (overwrite != null) {
                        statement.bindText(17, overwrite);
                    } else {
                        statement.bindNull(17);
                    }
                    return;
                }
            case 6:
                {
                    LoginInfoEntity entity = (LoginInfoEntity) item;
                    String host = entity.getHost();
                    if (host != null) {
                        statement.bindText(1, host);
                    } else {
                        statement.bindNull(1);
                    }
                    String account = entity.getAccount();
                    // account, and hostId at index 12, are bound without a null check, unlike the
                    // other strings of this entity.
                    statement.bindText(2, account);
                    String password = entity.getPassword();
                    if (password != null) {
                        statement.bindText(3, password);
                    } else {
                        statement.bindNull(3);
                    }
                    String port = entity.getPort();
                    if (port != null) {
                        statement.bindText(4, port);
                    } else {
                        statement.bindNull(4);
                    }
                    String description = entity.getDescription();
                    if (description != null) {
                        statement.bindText(5, description);
                    } else {
                        statement.bindNull(5);
                    }
                    statement.bindLong(6, (long) (entity.isUseHttps() ? 1 : 0));
                    String identifyMessage = entity.getIdentifyMessage();
                    if (identifyMessage != null) {
                        statement.bindText(7, identifyMessage);
                    } else {
                        statement.bindNull(7);
                    }
                    String identifyPassport = entity.getIdentifyPassport();
                    if (identifyPassport != null) {
                        statement.bindText(8, identifyPassport);
                    } else {
                        statement.bindNull(8);
                    }
                    String passport = entity.getPassport();
                    if (passport != null) {
                        statement.bindText(9, passport);
                    } else {
                        statement.bindNull(9);
                    }
                    String cloudId = entity.getCloudId();
                    if (cloudId != null) {
                        statement.bindText(10, cloudId);
                    } else {
                        statement.bindNull(10);
                    }
                    String ddns = entity.getDdns();
                    if (ddns != null) {
                        statement.bindText(11, ddns);
                    } else {
                        statement.bindNull(11);
                    }
                    String hostId = entity.getHostId();
                    statement.bindText(12, hostId);
                    String portHttp = entity.getPortHttp();
                    if (portHttp != null) {
                        statement.bindText(13, portHttp);
                    } else {
                        statement.bindNull(13);
                    }
                    String portHttps = entity.getPortHttps();
                    if (portHttps != null) {
                        statement.bindText(14, portHttps);
                    } else {
                        statement.bindNull(14);
                    }
                    String macArray = entity.getMacArray();
                    if (macArray != null) {
                        statement.bindText(15, macArray);
                    } else {
                        statement.bindNull(15);
                    }
                    String ipArray = entity.getIpArray();
                    if (ipArray != null) {
                        statement.bindText(16, ipArray);
                    } else {
                        statement.bindNull(16);
                    }
                    String wanIp = entity.getWanIp();
                    if (wanIp != null) {
                        statement.bindText(17, wanIp);
                    } else {
                        statement.bindNull(17);
                    }
                    String serverName = entity.getServerName();
                    if (serverName != null) {
                        statement.bindText(18, serverName);
                    } else {
                        statement.bindNull(18);
                    }
                    String isAdministrators = entity.getIsAdministrators();
                    if (isAdministrators != null) {
                        statement.bindText(19, isAdministrators);
                    } else {
                        statement.bindNull(19);
                    }
                    String isAdminGroup = entity.getIsAdminGroup();
                    if (isAdminGroup != null) {
                        statement.bindText(20, isAdminGroup);
                    } else {
                        statement.bindNull(20);
                    }
                    String osBit = entity.getOsBit();
                    if (osBit != null) {
                        // getOsBit fills column `osbit`; SQLite matches column names regardless of
                        // case.
                        statement.bindText(21, osBit);
                    } else {
                        statement.bindNull(21);
                    }
                    String canHotPlug = entity.getCanHotPlug();
                    if (canHotPlug != null) {
                        statement.bindText(22, canHotPlug);
                    } else {
                        statement.bindNull(22);
                    }
                    String canSuspend = entity.getCanSuspend();
                    if (canSuspend != null) {
                        statement.bindText(23, canSuspend);
                    } else {
                        statement.bindNull(23);
                    }
                    String hasLastState = entity.getHasLastState();
                    if (hasLastState != null) {
                        statement.bindText(24, hasLastState);
                    } else {
                        statement.bindNull(24);
                    }
                    String hasLcm = entity.getHasLcm();
                    if (hasLcm != null) {
                        statement.bindText(25, hasLcm);
                    } else {
                        statement.bindNull(25);
                    }
                    String hasMyArchive = entity.getHasMyArchive();
                    if (hasMyArchive != null) {
                        statement.bindText(26, hasMyArchive);
                    } else {
                        statement.bindNull(26);
                    }
                    String hasOtBackup = entity.getHasOtBackup();
                    if (hasOtBackup != null) {
                        statement.bindText(27, hasOtBackup);
                    } else {
                        statement.bindNull(27);
                    }
                    String model = entity.getModel();
                    if (model != null) {
                        statement.bindText(28, model);
                    } else {
                        statement.bindNull(28);
                    }
                    String serial = entity.getSerial();
                    if (serial != null) {
                        statement.bindText(29, serial);
                    } else {
                        statement.bindNull(29);
                    }
                    String version = entity.getVersion();
                    if (version != null) {
                        statement.bindText(30, version);
                    } else {
                        statement.bindNull(30);
                    }
                    String platform = entity.getPlatform();
                    if (platform != null) {
                        statement.bindText(31, platform);
                    } else {
                        statement.bindNull(31);
                    }
                    String lanPort = entity.getLanPort();
                    if (lanPort != null) {
                        statement.bindText(32, lanPort);
                    } else {
                        statement.bindNull(32);
                    }
                    String sataPort = entity.getSataPort();
                    if (sataPort != null) {
                        statement.bindText(33, sataPort);
                    } else {
                        statement.bindNull(33);
                    }
                    String sataBay = entity.getSataBay();
                    if (sataBay != null) {
                        statement.bindText(34, sataBay);
                    } else {
                        statement.bindNull(34);
                    }
                    String isFromLocal = entity.getIsFromLocal();
                    if (isFromLocal != null) {
                        statement.bindText(35, isFromLocal);
                    } else {
                        statement.bindNull(35);
                    }
                    String isLocal = entity.getIsLocal();
                    if (isLocal != null) {
                        statement.bindText(36, isLocal);
                    } else {
                        statement.bindNull(36);
                    }
                    String chassis = entity.getChassis();
                    if (chassis != null) {
                        statement.bindText(37, chassis);
                    } else {
                        statement.bindNull(37);
                    }
                    String wowUserName = entity.getWowUserName();
                    if (wowUserName != null) {
                        statement.bindText(38, wowUserName);
                    } else {
                        statement.bindNull(38);
                    }
                    String wowPwd = entity.getWowPwd();
                    if (wowPwd != null) {
                        statement.bindText(39, wowPwd);
                    } else {
                        statement.bindNull(39);
                    }
                    String wowDevices = entity.getWowDevices();
                    if (wowDevices != null) {
                        statement.bindText(40, wowDevices);
                    } else {
                        statement.bindNull(40);
                    }
                    String enableWow = entity.getEnableWow();
                    if (enableWow != null) {
                        statement.bindText(41, enableWow);
                    } else {
                        statement.bindNull(41);
                    }
                    String modifyTime = entity.getModifyTime();
                    if (modifyTime != null) {
                        statement.bindText(42, modifyTime);
                    } else {
                        statement.bindNull(42);
                    }
                    return;
                }
            case 7:
                {
                    NasInfoEntity entity = (NasInfoEntity) item;
                    // hostId and account always go through x.
                    statement.bindText(1, entity.getHostId());
                    statement.bindText(2, entity.getAccount());
                    String version = entity.getVersion();
                    if (version != null) {
                        statement.bindText(3, version);
                    } else {
                        statement.bindNull(3);
                    }
                    String data = entity.getData();
                    if (data != null) {
                        statement.bindText(4, data);
                    } else {
                        statement.bindNull(4);
                    }
                    return;
                }
            default:
                {
                    NasLoginInfoEntity entity = (NasLoginInfoEntity) item;
                    statement.bindText(1, entity.getHostId());
                    statement.bindText(2, entity.getAccount());
                    // getIpv6LocalArray and getIpv6GlobalArray fill columns ipv6Local and
                    // ipv6Global.
                    String ipv6LocalArray = entity.getIpv6LocalArray();
                    if (ipv6LocalArray != null) {
                        statement.bindText(3, ipv6LocalArray);
                    } else {
                        statement.bindNull(3);
                    }
                    String ipv6GlobalArray = entity.getIpv6GlobalArray();
                    if (ipv6GlobalArray != null) {
                        statement.bindText(4, ipv6GlobalArray);
                    } else {
                        statement.bindNull(4);
                    }
                    String host = entity.getHost();
                    if (host != null) {
                        statement.bindText(5, host);
                    } else {
                        statement.bindNull(5);
                    }
                    String password = entity.getPassword();
                    if (password != null) {
                        statement.bindText(6, password);
                    } else {
                        statement.bindNull(6);
                    }
                    String port = entity.getPort();
                    if (port != null) {
                        statement.bindText(7, port);
                    } else {
                        statement.bindNull(7);
                    }
                    String description = entity.getDescription();
                    if (description != null) {
                        statement.bindText(8, description);
                    } else {
                        statement.bindNull(8);
                    }
                    statement.bindLong(9, (long) (entity.isUseHttps() ? 1 : 0));
                    String identifyMessage = entity.getIdentifyMessage();
                    if (identifyMessage != null) {
                        statement.bindText(10, identifyMessage);
                    } else {
                        statement.bindNull(10);
                    }
                    String identifyPassport = entity.getIdentifyPassport();
                    if (identifyPassport != null) {
                        statement.bindText(11, identifyPassport);
                    } else {
                        statement.bindNull(11);
                    }
                    String passport = entity.getPassport();
                    if (passport != null) {
                        statement.bindText(12, passport);
                    } else {
                        statement.bindNull(12);
                    }
                    String cloudId = entity.getCloudId();
                    if (cloudId != null) {
                        statement.bindText(13, cloudId);
                    } else {
                        statement.bindNull(13);
                    }
                    String ddns = entity.getDdns();
                    if (ddns != null) {
                        statement.bindText(14, ddns);
                    } else {
                        statement.bindNull(14);
                    }
                    String portHttp = entity.getPortHttp();
                    if (portHttp != null) {
                        statement.bindText(15, portHttp);
                    } else {
                        statement.bindNull(15);
                    }
                    String portHttps = entity.getPortHttps();
                    if (portHttps != null) {
                        statement.bindText(16, portHttps);
                    } else {
                        statement.bindNull(16);
                    }
                    String macArray = entity.getMacArray();
                    if (macArray != null) {
                        statement.bindText(17, macArray);
                    } else {
                        statement.bindNull(17);
                    }
                    String ipArray = entity.getIpArray();
                    if (ipArray != null) {
                        statement.bindText(18, ipArray);
                    } else {
                        statement.bindNull(18);
                    }
                    String wanIp = entity.getWanIp();
                    if (wanIp != null) {
                        statement.bindText(19, wanIp);
                    } else {
                        statement.bindNull(19);
                    }
                    String serverName = entity.getServerName();
                    if (serverName != null) {
                        statement.bindText(20, serverName);
                    } else {
                        statement.bindNull(20);
                    }
                    String serial = entity.getSerial();
                    if (serial != null) {
                        statement.bindText(21, serial);
                    } else {
                        statement.bindNull(21);
                    }
                    String wowUserName = entity.getWowUserName();
                    if (wowUserName != null) {
                        statement.bindText(22, wowUserName);
                    } else {
                        statement.bindNull(22);
                    }
                    String wowPwd = entity.getWowPwd();
                    if (wowPwd != null) {
                        statement.bindText(23, wowPwd);
                    } else {
                        statement.bindNull(23);
                    }
                    String wowDevices = entity.getWowDevices();
                    if (wowDevices != null) {
                        statement.bindText(24, wowDevices);
                    } else {
                        statement.bindNull(24);
                    }
                    String enableWow = entity.getEnableWow();
                    if (enableWow != null) {
                        statement.bindText(25, enableWow);
                    } else {
                        statement.bindNull(25);
                    }
                    // getEnableWol is bound with x directly, with no null branch.
                    statement.bindText(26, entity.getEnableWol());
                    String modifyTime = entity.getModifyTime();
                    if (modifyTime != null) {
                        statement.bindText(27, modifyTime);
                    } else {
                        statement.bindNull(27);
                    }
                    return;
                }
        }
    }

    public final String getInsertSql() {
        switch (tableIndex) {
            case 0:
                // With OR IGNORE, a row that hits a constraint is dropped without an error, so the
                // caller cannot tell from here whether it was stored.
                return "INSERT OR IGNORE INTO `table_audioInfo` (`id`,`title`,`path`,`genre`,`artist`,`albumArtist`,`album`,`duration`,`track`,`artwork`,`rank`,`isFavorite`,`clickCount`,`lastPlayedTime`,`addedDateTime`,`lyric`,`displayName`,`isDBManaged`,`isLoadFromDevice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR IGNORE INTO `table_playlist_audio_relationship` (`UId`,`playlistName`,`path`) VALUES (nullif(?, 0),?,?)";
            case 2:
                return "INSERT OR IGNORE INTO `table_playlistInfo` (`playlistType`,`playlistName`,`owner`,`sharedType`,`smartRule`,`amount`,`sharedItem`) VALUES (?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR IGNORE INTO `table_downloadInfo` (`downloadId`,`id`,`title`,`path`,`genre`,`artist`,`albumArtist`,`album`,`duration`,`track`,`artwork`,`rank`,`isFavorite`,`clickCount`,`lastPlayedTime`,`addedDateTime`,`lyric`,`displayName`,`isLocalFile`,`isDBManaged`,`isLoadFromDevice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // With OR REPLACE, a row whose key conflicts replaces the stored row, whereas the
                // OR IGNORE tables keep the old one.
                return "INSERT OR REPLACE INTO `table_sharelink` (`id`,`shareID`,`item`,`itemType`,`itemUser`,`description`,`deadline`,`url`,`owner`,`enable`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 5:
                return "INSERT OR IGNORE INTO `table_download` (`uId`,`serverName`,`hostId`,`account`,`path`,`targetPath`,`fileName`,`fileType`,`fileInfo`,`fileSize`,`fileModifyTime`,`downloadLength`,`errorCode`,`status`,`cloudType`,`accessTime`,`overwrite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR IGNORE INTO `table_loginInfo` (`host`,`account`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`hostId`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`isAdministrators`,`isAdminGroup`,`osbit`,`canHotPlug`,`canSuspend`,`hasLastState`,`hasLcm`,`hasMyArchive`,`hasOtBackup`,`model`,`serial`,`version`,`platform`,`lanPort`,`sataPort`,`sataBay`,`isFromLocal`,`isLocal`,`chassis`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                // OR REPLACE, like table_sharelink.
                return "INSERT OR REPLACE INTO `table_nas_info` (`hostId`,`account`,`version`,`data`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `table_nas_login_info` (`hostId`,`account`,`ipv6Local`,`ipv6Global`,`host`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`serial`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`enableWol`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
