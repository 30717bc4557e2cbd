/*
 * Holds unrelated helpers: 3x3 float matrix math used to build a white-point adaptation matrix,
 * bit tests on packed flag words, XOR and concatenation of byte arrays, reflective creation of a
 * Glide module, and SQLite error and statement helpers. It also holds one instance-side insert
 * adapter. Each instance is tied to one table by tableIndex. getInsertSql picks the INSERT text,
 * and bindValues casts the item to the matching entity and binds its fields to the numbered
 * placeholders in the same order, so the two switches must change together. bindOne and bindAll
 * prepare that SQL on a given connection, bind, step and close the statement. The static members
 * share no mutable state; the feature descriptors are built once in the static initializer.
 */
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

/**
 * Static utilities plus, per instance, one table's insert SQL and binding code; the constructor
 * argument is the only instance state.
 */
public final class AppDataHelpers {
    /**
     * Platform attribute ids for a vector root element, in a fixed order. A styled-attribute
     * lookup made with such an array reports each value at the same position, so reordering shifts
     * every index read from the result.
     */
    public static final int[] vectorDrawableAttrs = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    /**
     * The same kind of list for a group element: name, pivot, scale, rotation and translation
     * attributes.
     */
    public static final int[] vectorGroupAttrs = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    /**
     * Path element attributes, fourteen entries covering the path data itself plus fill, stroke
     * and trim settings.
     */
    public static final int[] vectorPathAttrs = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    /**
     * A clip path needs only its name and its path data.
     */
    public static final int[] vectorClipPathAttrs = {android.R.attr.name, android.R.attr.pathData};
    /**
     * Feature descriptors, each a name plus a version number, built in the static block. These
     * five are also kept in named fields so other code can refer to one feature without indexing
     * into allFeatures.
     */
    public static final Feature storeBytesWithOptionsFeature;
    public static final Feature endToEndEncryptionFeature;
    public static final Feature cloudBackupFeature;
    public static final Feature deleteBytesFeature;
    public static final Feature retrieveBytesFeature;
    /**
     * All eleven descriptors, in the slot order filled in by the static block.
     */
    public static final Feature[] allFeatures;
    /**
     * Chooses the table. The values 0 to 7 each have their own SQL and binding branch, and any
     * other value falls to the default branch, which writes table_nas_login_info.
     */
    public final int tableIndex;

    static {
        // Slots 0 to 2 are filled directly and are reachable only through allFeatures. Slots 3 to
        // 7 reuse the named fields, so both references point at the same objects.
        Feature[] features = new Feature[11];
        features[0] = new Feature("auth_blockstore", 3L);
        features[1] = new Feature("blockstore_data_transfer", 1L);
        features[2] = new Feature("blockstore_notify_app_restore", 1L);
        storeBytesWithOptionsFeature = new Feature("blockstore_store_bytes_with_options", 2L);
        endToEndEncryptionFeature = new Feature("blockstore_is_end_to_end_encryption_available", 1L);
        cloudBackupFeature = new Feature("blockstore_enable_cloud_backup", 1L);
        deleteBytesFeature = new Feature("blockstore_delete_bytes", 2L);
        retrieveBytesFeature = new Feature("blockstore_retrieve_bytes_with_options", 3L);
        // The three restore-credential descriptors are locals, so like the first three they exist
        // only inside the array.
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
        // The array is published to the static field only after all eleven slots are set.
        allFeatures = features;
    }

    /**
     * No range check is made. Values outside 0 to 7 select the default branch in both getInsertSql
     * and bindValues.
     */
    public AppDataHelpers(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    // Inverse of a column-major 3x3 matrix.
    public static final float[] invertMatrix3x3(float[] matrix) {
        // Reads the column-major input into row/column names: mRC is row R, column C, so matrix[3]
        // is row 0, column 1, and matrix[1] is row 1, column 0.
        float m00 = matrix[0];
        float m01 = matrix[3];
        float m02 = matrix[6];
        float m10 = matrix[1];
        float m11 = matrix[4];
        float m12 = matrix[7];
        float m20 = matrix[2];
        float m21 = matrix[5];
        float m22 = matrix[8];
        // Cofactors of the first row. They become the first column of the inverse, because the
        // inverse is the transposed cofactor matrix divided by the determinant.
        float cofactor00 = m11 * m22 - m12 * m21;
        float cofactor01 = m12 * m20 - m10 * m22;
        float cofactor02 = m10 * m21 - m11 * m20;
        // Determinant by expansion along the first row. A singular matrix gives 0 here, and float
        // division then yields infinities or NaN rather than an exception. Example: diag(2,4,5)
        // gives cofactor00 = 4*5 = 20 and determinant = 2*20 = 40.
        float determinant = m02 * cofactor02 + (m01 * cofactor01 + m00 * cofactor00);
        // Sized like the input, so an input longer than nine gets a result whose extra entries
        // stay 0. Only the first nine input values are ever read.
        float[] inverse = new float[matrix.length];
        // Continuing diag(2,4,5): inverse[0] = 20/40 = 0.5, inverse[4] = 10/40 = 0.25 and
        // inverse[8] = 8/40 = 0.2, which are the reciprocals of the diagonal.
        inverse[0] = cofactor00 / determinant;
        inverse[1] = cofactor01 / determinant;
        inverse[2] = cofactor02 / determinant;
        // The remaining entries are the other cofactors, each stored at its transposed position in
        // column-major order.
        inverse[3] = (m02 * m21 - m01 * m22) / determinant;
        inverse[4] = (m22 * m00 - m02 * m20) / determinant;
        inverse[5] = (m20 * m01 - m21 * m00) / determinant;
        inverse[6] = (m01 * m12 - m02 * m11) / determinant;
        inverse[7] = (m02 * m10 - m12 * m00) / determinant;
        inverse[8] = (m00 * m11 - m01 * m10) / determinant;
        return inverse;
    }

    /**
     * Tests bit 15 (0x8000 = 32768). For example, 32783 and 33023 have it set, while 15 and 255 do
     * not.
     */
    public static boolean hasExtendedFlag(int value) {
        return (value & 0x8000) != 0;
    }

    /**
     * Tests bit 1 of a packed word. comparePacked uses it as its last tie-breaking flag.
     */
    public static final boolean isFlagTwoSet(long value) {
        return (value & 2L) != 0L;
    }

    /**
     * Tests bit 0 of a packed word. comparePacked gives this flag top priority.
     */
    public static final boolean isFlagOneSet(long value) {
        return (value & 1L) != 0L;
    }

    /**
     * Accepts a fixed set of values. 15, 255, 33023 and 0 are accepted on any SDK, 32768 only from
     * SDK 30 up, and 32783 on any SDK except 28 and 29. Every other value returns false.
     */
    public static boolean isSdkCompatible(int authenticators) {
        // 15 and 255 skip all the checks below and reach the final true.
        if (authenticators != 15 && authenticators != 255) {
            // 32768 is the bit tested by hasExtendedFlag on its own, with no low bits set.
            if (authenticators == 32768) {
                return Build.VERSION.SDK_INT >= 30;
            }
            // 32783 is 32768 plus 15. Example: SDK 29 returns false, while SDK 27 and SDK 30
            // return true.
            if (authenticators == 32783) {
                int sdkInt = Build.VERSION.SDK_INT;
                return sdkInt < 28 || sdkInt > 29;
            }
            // 33023 (32768 plus 255) falls through to true; any other remaining value is accepted
            // only if it equals 0.
            if (authenticators != 33023) {
                return authenticators == 0;
            }
        }
        return true;
    }

    // Product of two column-major 3x3 matrices.
    public static final float[] multiplyMatrix3x3(float[] lhs, float[] rhs) {
        // The result starts as all zeros, so a too-short input returns a zero matrix instead of
        // throwing.
        float[] result = new float[9];
        if (lhs.length < 9 || rhs.length < 9) {
            return result;
        }
        // The entry at column c, row r is the dot product of lhs row r (lhs[r], lhs[3+r],
        // lhs[6+r]) with rhs column c (rhs[3c], rhs[3c+1], rhs[3c+2]). With lhs = diag(2,4,5) and
        // rhs = diag(0.5,0.25,0.2), the entries result[0], result[4] and result[8] all become 1.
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
        // A short matrix or a short vector leaves the vector untouched and returns it as is.
        if (matrix.length < 9 || vector.length < 3) {
            return vector;
        }
        // The components are copied first because the writes below overwrite vector[0] and
        // vector[1] while the later rows still need their old values.
        float x = vector[0];
        float y = vector[1];
        float z = vector[2];
        // Writes into the caller's array, so the input vector is changed; the return value is that
        // same array.
        vector[0] = matrix[0] * x + matrix[3] * y + matrix[6] * z;
        vector[1] = matrix[1] * x + matrix[4] * y + matrix[7] * z;
        vector[2] = matrix[2] * x + matrix[5] * y + matrix[8] * z;
        return vector;
    }

    /**
     * Looks up a class by name, creates it through its no-argument constructor and requires the
     * result to be an OkHttpGlideModule. Every failure ends in an IllegalArgumentException or
     * RuntimeException that carries the cause.
     */
    public static OkHttpGlideModule createGlideModule(String className) {
        Class moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is reported as an argument problem, kept apart from failures that
            // happen while creating an instance.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            // Needs an accessible no-argument constructor. An exception thrown by that constructor
            // arrives wrapped in InvocationTargetException.
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            // throwGlideInstantiation always throws, so the throw null that follows is never
            // reached. It only ends the path for Java's definite-assignment rule on module; the
            // same holds for the three catches below.
            throwGlideInstantiation(moduleClass, e);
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
        // A class that loads and instantiates but has another type is rejected here, with the
        // created object in the message.
        if (!(module instanceof OkHttpGlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (OkHttpGlideModule) module;
    }

    /**
     * Builds a short debug label. Anonymous classes get their full class name and other classes
     * their simple name, followed by '@' and the identity hash in hex, zero-padded to at least
     * seven digits. The one-element array is only the format argument list. Example: class Foo
     * with identity hash 0x1a2b gives 'Foo@0001a2b'.
     */
    public static final String describeObject(Object value) {
        return (value.getClass().isAnonymousClass() ? value.getClass().getName() : value.getClass().getSimpleName()) + "@"
                + String.format("%07x", Arrays.copyOf(new Object[]{Integer.valueOf(System.identityHashCode(value))}, 1));
    }

    /**
     * Always throws, wrapping the reflective cause and naming the class in the message; it never
     * returns normally.
     */
    public static void throwGlideInstantiation(Class moduleClass, ReflectiveOperationException cause) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + moduleClass, cause);
    }

    /**
     * Always throws an unchecked android.database.SQLException. Example: code 19 with message
     * 'constraint failed' gives 'Error code: 19, message: constraint failed'. A null message
     * leaves just 'Error code: 19'.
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

    /**
     * XORs length bytes from the current positions of x and y into output, advancing all three
     * buffers by length. All sizes are checked against remaining() before anything is read or
     * written, so a rejected call moves no position.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer x, ByteBuffer y, int length) {
        if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        // Relative get and put move each position one byte per step. A length of 0 leaves all
        // three buffers unchanged.
        for (int index = 0; index < length; index++) {
            output.put((byte) (x.get() ^ y.get()));
        }
    }

    /**
     * Returns a new array of length bytes where result[i] = x[xOffset+i] ^ y[yOffset+i]; neither
     * input array is modified.
     */
    public static final byte[] xorBytesWithOffsets(int xOffset, int yOffset, int length, byte[] x, byte[] y) {
        // The bound is written as a subtraction so it cannot overflow. With x.length 8 and length
        // 4, xOffset 4 passes (8-4 is not below 4) and reads x[4..7], while xOffset 5 throws.
        if (length < 0 || x.length - length < xOffset || y.length - length < yOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int index = 0; index < length; index++) {
            result[index] = (byte) (x[index + xOffset] ^ y[index + yOffset]);
        }
        return result;
    }

    /**
     * Whole-array XOR. Mismatched lengths are rejected up front rather than truncated to the
     * shorter array.
     */
    public static final byte[] xorByteArrays(byte[] x, byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        // Example: {0x0F, 0xF0} XOR {0xFF, 0xFF} gives {0xF0, 0x0F} as a new array.
        return xorBytesWithOffsets(0, 0, x.length, x, y);
    }

    // The array length is a power of two, so the index wraps by masking.
    public static final void setElementAt(Object[] array, long index, Object value) {
        // The cast applies before the mask, and the subtraction binds tighter than &, so this is
        // ((int) index) & (length - 1). Example: length 8 and index 10 give 10 & 7 = 2.
        array[(int) index & array.length - 1] = value;
    }

    // Builds the adaptation matrix that maps the source white point onto the destination white point.
    public static final float[] transformWithMatrix(float[] matrix, float[] sourceWhite, float[] destinationWhite) {
        // Both white points are transformed in place, so the caller's arrays hold the transformed
        // values after this call. The matrix itself is only read.
        transformPoint(matrix, sourceWhite);
        transformPoint(matrix, destinationWhite);
        // Per-component ratio of destination white to source white in the transformed space. A
        // zero source component makes that ratio infinite or NaN.
        float[] scale = {destinationWhite[0] / sourceWhite[0], destinationWhite[1] / sourceWhite[1], destinationWhite[2] / sourceWhite[2]};
        // Inverse of the unscaled matrix, used as the left factor so the result maps back out of
        // the transformed space.
        float[] inverse = invertMatrix3x3(matrix);
        float scaleX = scale[0];
        // Indices 0, 3 and 6 are scaled by scaleX, 1, 4 and 7 by scaleY, and 2, 5 and 8 by scaleZ.
        // In column-major order that scales each row, which forms diag(scale) times matrix.
        float scaledM00 = matrix[0] * scaleX;
        float scaleY = scale[1];
        float scaledM10 = matrix[1] * scaleY;
        float scaleZ = scale[2];
        // The result is inverse × diag(scale) × matrix. If both white points transform to the same
        // values, the scale is (1, 1, 1) and the result is the identity.
        return multiplyMatrix3x3(inverse,
                new float[]{scaledM00, scaledM10, matrix[2] * scaleZ, matrix[3] * scaleX, matrix[4] * scaleY, matrix[5] * scaleZ, scaleX * matrix[6], scaleY * matrix[7], scaleZ * matrix[8]});
    }

    /**
     * Orders two packed words. Bit 0 is checked first, and a set bit sorts earlier. Next comes the
     * float in the high 32 bits. Bit 1 overrides the float order only when both floats are
     * non-negative and the words disagree on bit 1.
     */
    public static final int comparePacked(long first, long second) {
        boolean firstFlag = isFlagOneSet(first);
        // A difference in bit 0 decides the order alone, whatever the floats are: the word with it
        // set sorts first.
        if (firstFlag != isFlagOneSet(second)) {
            if (firstFlag) {
                return -1;
            }
            return 1;
        }
        // Signum of the float difference, so the result is -1, 0 or 1. It is also 0 when the
        // difference is NaN, because casting NaN to int gives 0.
        int sign = (int) Math.signum(floatFromHigh(first) - floatFromHigh(second));
        // If either float is negative, or both words agree on bit 1, the float order stands.
        // Example: 2.0 against 1.0 with the same flags gives 1.
        if (Math.min(floatFromHigh(first), floatFromHigh(second)) < 0.0F || isFlagTwoSet(first) == isFlagTwoSet(second)) {
            return sign;
        }
        // Both floats are non-negative here and bit 1 differs, so bit 1 wins over the float order.
        // Example: a first word with bit 1 set and float 1.0 against a second without it and float
        // 2.0 gives -1.
        if (isFlagTwoSet(first)) {
            return -1;
        }
        return 1;
    }

    /**
     * Concatenates the arrays in argument order into one new array. Calling with no arguments
     * gives a zero-length array.
     */
    public static byte[] concatBytes(byte[]... arrays) throws GeneralSecurityException {
        int totalLength = 0;
        for (byte[] array : arrays) {
            // Checks before adding so the running total cannot wrap past Integer.MAX_VALUE. A
            // combined size over that limit throws GeneralSecurityException before anything is
            // allocated.
            if (totalLength > Integer.MAX_VALUE - array.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            totalLength += array.length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        // The second pass copies each array at the offset reached so far, starting the first array
        // at 0.
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Prepares sql, runs a single step and closes the statement. Any result rows are not read.
     */
    public static final void executeSql(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Only one step is taken, so for a query only its first row is produced, and nothing
            // is returned to the caller.
            statement.step();
        } catch (Throwable error) {
            try {
                // Rethrows the original error while closeFinally closes the statement. Any failure
                // from closing is added to that error as suppressed rather than replacing it.
                throw error;
            } finally {
                AutoCloseableKt.closeFinally(statement, error);
            }
        }
        // On the success path the statement is closed exactly once here, with null because there
        // is no error to attach to.
        AutoCloseableKt.closeFinally(statement, null);
    }

    /**
     * Reinterprets the upper 32 bits as float bits. Example: 0x3F800000_00000003 gives 1.0f, and
     * its low bits make both flag tests true.
     */
    public static final float floatFromHigh(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /**
     * Unlike describeObject, the hex is not padded and no class name is added.
     */
    public static final String identityHex(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /**
     * Inserts every non-null element with one prepared statement. A null iterable does nothing,
     * and null elements are skipped.
     */
    public void bindAll(SQLiteConnection connection, Iterable entities) {
        if (entities == null) {
            return;
        }
        // The SQL comes from getInsertSql for this instance's tableIndex, so the binding done in
        // bindValues lines up with its placeholders.
        SQLiteStatement statement = connection.prepare(getInsertSql());
        try {
            for (Object entity : entities) {
                if (entity != null) {
                    bindValues(statement, entity);
                    // step runs the insert, and reset lets the same prepared statement run again
                    // for the next element. Each bindValues call rebinds every placeholder of its
                    // branch, so no value carries over from the previous row.
                    statement.step();
                    statement.reset();
                }
            }
        } catch (Throwable error) {
            // A failure stops the loop. This method does not undo rows already stepped, and it
            // closes the statement before the error propagates.
            try {
                throw error;
            } finally {
                AutoCloseableKt.closeFinally(statement, error);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
    }

    /**
     * Single-row form of bindAll. A null entity returns without preparing a statement.
     */
    public void bindOne(SQLiteConnection connection, Object entity) {
        if (entity == null) {
            return;
        }
        SQLiteStatement statement = connection.prepare(getInsertSql());
        try {
            // No reset is needed because the statement is closed right after this single step.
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
     * Binds the fields of one entity to 1-based placeholders. The branch must match getInsertSql
     * for the same tableIndex, since positions follow that column list. The cast throws
     * ClassCastException if item is of a different entity type.
     */
    public final void bindValues(SQLiteStatement statement, Object item) {
        switch (tableIndex) {
            case 0:
                {
                    AudioInfoEntity entity = (AudioInfoEntity) item;
                    // Columns id, title and path. title and path are bound without a null check,
                    // unlike the nullable text fields, which fall back to bindNull.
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
                    // Numeric fields are bound with bindLong at positions 8, 9 and 11 to 15 of the
                    // column list.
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
                    // Nineteen bindings in all, matching the nineteen placeholders for
                    // table_audioInfo.
                    return;
                }
            case 1:
                {
                    PlaylistAudioRelationEntity entity = (PlaylistAudioRelationEntity) item;
                    // Bound to the nullif(?, 0) placeholder, so a UId of 0 is stored as NULL.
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
                    // No id is bound for this table; its column list starts at playlistType.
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
                    // amount is the only numeric column in this table.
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
                    // downloadId comes first and id second, one position ahead of the audio
                    // layout, so every later column is shifted by one.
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
                    // isLocalFile sits between displayName and isDBManaged, matching column 19 of
                    // table_downloadInfo.
                    statement.bindLong(19, entity.getIsLocalFile());
                    statement.bindLong(20, entity.getIsDBManaged());
                    statement.bindLong(21, entity.getIsLoadFromDevice());
                    return;
                }
            case 4:
                {
                    // This table uses INSERT OR REPLACE, so a row that conflicts with an existing
                    // one replaces it.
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
                    // The boolean is stored as 1 or 0.
                    statement.bindLong(10, (long) (entity.isEnable() ? 1 : 0));
                    return;
                }
            case 5:
                {
                    DownloadTaskEntity entity = (DownloadTaskEntity) item;
                    // Bound to nullif(?, 0), so a uId of 0 is stored as NULL.
                    statement.bindLong(1, entity.uId);
                    // Every other column of this table is text and may be null.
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
                    // Forty-two placeholders. Only account (position 2) and hostId (position 12)
                    // are bound without a null check.
                    LoginInfoEntity entity = (LoginInfoEntity) item;
                    String host = entity.getHost();
                    if (host != null) {
                        statement.bindText(1, host);
                    } else {
                        statement.bindNull(1);
                    }
                    String account = entity.getAccount();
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
                    // isUseHttps is stored as 1 or 0.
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
                    // Fills the column spelled osbit in the SQL.
                    String osBit = entity.getOsBit();
                    if (osBit != null) {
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
                    // hostId and account are bound directly, while version and data may be null.
                    // INSERT OR REPLACE means a conflicting row is replaced.
                    NasInfoEntity entity = (NasInfoEntity) item;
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
                    // Reached by every tableIndex other than 0 to 7, not only by 8.
                    NasLoginInfoEntity entity = (NasLoginInfoEntity) item;
                    statement.bindText(1, entity.getHostId());
                    statement.bindText(2, entity.getAccount());
                    // The getter is ipv6LocalArray but the column is ipv6Local. ipv6GlobalArray
                    // likewise fills ipv6Global at position 4.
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
                    // Position 9, isUseHttps, stored as 1 or 0.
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
                    // enableWol is bound without a null check, unlike the text fields around it.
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

    /**
     * Returns the INSERT text for this instance's table. bindValues binds exactly these
     * placeholders, in the same order.
     */
    public final String getInsertSql() {
        switch (tableIndex) {
            case 0:
                // OR IGNORE: in SQLite, a row that violates a uniqueness, NOT NULL or CHECK
                // constraint is skipped without an error.
                return "INSERT OR IGNORE INTO `table_audioInfo` (`id`,`title`,`path`,`genre`,`artist`,`albumArtist`,`album`,`duration`,`track`,`artwork`,`rank`,`isFavorite`,`clickCount`,`lastPlayedTime`,`addedDateTime`,`lyric`,`displayName`,`isDBManaged`,`isLoadFromDevice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // nullif(?, 0) turns a bound 0 into NULL for UId.
                return "INSERT OR IGNORE INTO `table_playlist_audio_relationship` (`UId`,`playlistName`,`path`) VALUES (nullif(?, 0),?,?)";
            case 2:
                // Seven columns, and no id column is listed.
                return "INSERT OR IGNORE INTO `table_playlistInfo` (`playlistType`,`playlistName`,`owner`,`sharedType`,`smartRule`,`amount`,`sharedItem`) VALUES (?,?,?,?,?,?,?)";
            case 3:
                // Twenty-one columns: the audio layout with downloadId in front and isLocalFile
                // inserted after displayName.
                return "INSERT OR IGNORE INTO `table_downloadInfo` (`downloadId`,`id`,`title`,`path`,`genre`,`artist`,`albumArtist`,`album`,`duration`,`track`,`artwork`,`rank`,`isFavorite`,`clickCount`,`lastPlayedTime`,`addedDateTime`,`lyric`,`displayName`,`isLocalFile`,`isDBManaged`,`isLoadFromDevice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // OR REPLACE: SQLite deletes the existing conflicting row and inserts this one.
                return "INSERT OR REPLACE INTO `table_sharelink` (`id`,`shareID`,`item`,`itemType`,`itemUser`,`description`,`deadline`,`url`,`owner`,`enable`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 5:
                // Same nullif handling for uId as for the playlist relation table.
                return "INSERT OR IGNORE INTO `table_download` (`uId`,`serverName`,`hostId`,`account`,`path`,`targetPath`,`fileName`,`fileType`,`fileInfo`,`fileSize`,`fileModifyTime`,`downloadLength`,`errorCode`,`status`,`cloudType`,`accessTime`,`overwrite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR IGNORE INTO `table_loginInfo` (`host`,`account`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`hostId`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`isAdministrators`,`isAdminGroup`,`osbit`,`canHotPlug`,`canSuspend`,`hasLastState`,`hasLcm`,`hasMyArchive`,`hasOtBackup`,`model`,`serial`,`version`,`platform`,`lanPort`,`sataPort`,`sataBay`,`isFromLocal`,`isLocal`,`chassis`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                // Replace semantics, as for table_sharelink.
                return "INSERT OR REPLACE INTO `table_nas_info` (`hostId`,`account`,`version`,`data`) VALUES (?,?,?,?)";
            default:
                // Default for every other tableIndex, with 27 placeholders matching the default
                // branch of bindValues.
                return "INSERT OR IGNORE INTO `table_nas_login_info` (`hostId`,`account`,`ipv6Local`,`ipv6Global`,`host`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`serial`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`enableWol`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
