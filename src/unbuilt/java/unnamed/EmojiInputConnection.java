/*
 * Wraps an EditText's InputConnection so that delete requests first go to
 * DeviceInfo.handleDeleteSurroundingText. The wrapped connection handles them only when that call
 * returns false. When SessionStore is configured and its load state is 1, the constructor also
 * writes a metadata version and a replaceAll value of false into the EditorInfo extras.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {

    public final EditText editText;
    public final DeviceInfo emojiProcessor;

    public EmojiInputConnection(EditText editText, InputConnection wrapped, EditorInfo outAttrs) {
        // The false argument makes the wrapper's target fixed rather than replaceable later
        // through setTarget.
        super(wrapped, false);
        this.editText = editText;

        this.emojiProcessor = new DeviceInfo(20);

        // 附加 EmojiCompat 的 Metadata（情绪表情数据）到 EditorInfo
        if (SessionStore.isConfigured()) {
            SessionStore emojiCompat = SessionStore.get();
            // Extras are written only when getLoadState returns 1 and an EditorInfo was supplied.
            if (emojiCompat.getLoadState() == 1 && outAttrs != null) {
                // Creating the Bundle when extras is absent keeps the following put calls from
                // hitting a null extras.
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }
                // 将元数据版本和替换模式放入 extras
                SessionHolder holder = emojiCompat.holder;
                FlatTable table = (MetadataTable) holder.metadata.table;
                // A zero offset from the table means no value is stored, so the version written is
                // 0. Otherwise the int is read from the buffer at offset plus the table's
                // position.
                int offset = table.offset(4);
                outAttrs.extras.putInt(
                        "android.support.text.emoji.emojiCompat_metadataVersion",
                        offset != 0 ? ((ByteBuffer) table.buffer).getInt(offset + table.position) : 0);
                outAttrs.extras.putBoolean(
                        "android.support.text.emoji.emojiCompat_replaceAll",
                        false);
            }
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // 先尝试通过 emojiProcessor 处理
        Editable editable = editText.getEditableText();
        // false marks lengths counted in chars, matching deleteSurroundingText. The code-point
        // override passes true.
        if (DeviceInfo.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, false)) {
            // Returning true here means the wrapped connection never sees this delete.
            return true; // 已处理
        }
        // 未处理则调用父类默认实现
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editable = editText.getEditableText();
        if (DeviceInfo.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, true)) {
            return true;
        }
        return super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
