/*
 * Couples an EditText with a format string. Creating the binder attaches an InputWatcher, built
 * from that format, as the field's text listener. getText reads the field's current text back
 * through TextFormatter using the same format.
 */
package in.kaka.lib.views.widget;

import android.widget.EditText;

import in.kaka.lib.utils.InputWatcher;
import in.kaka.lib.utils.TextFormatter;
import in.kaka.lib.utils.ViewUtils;

/**
 * 双向绑定组件封装类
 */
public class TextBinder {

	private InputWatcher textWatcher;
	private EditText editText;

	private TextBinder(EditText editText, String format) {
		textWatcher = new InputWatcher(format, editText);
		this.editText = editText;
		editText.addTextChangedListener(textWatcher);
	}

	public String getText() {
		return TextFormatter.format(ViewUtils.getText(editText),
				textWatcher.getFormat());
	}

	/**
	 * 根据组件及格式定义获取一个双向绑定组件的对象
	 */
	public static TextBinder create(EditText editText, String format) {
		return new TextBinder(editText, format);
	}
}
