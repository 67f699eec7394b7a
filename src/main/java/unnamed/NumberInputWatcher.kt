package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Watches a number field: a required one shows the error text while it is empty, and the error
 * clears once a number is typed.
 */
class NumberInputWatcher(
    private val editText: EditText,
    private val inputLayout: TextInputLayout,
    private val errorText: String,
    private val required: Boolean,
) : TextWatcher {

    init {
        editText.addTextChangedListener(this)
    }

    fun getNumber(): String = editText.text?.toString()?.trim().orEmpty()

    fun setNumber(number: String) = editText.setText(number)

    /** Shows the error when a required number is empty; true when the number may be used. */
    fun validate(): Boolean {
        val valid = !required || getNumber().isNotEmpty()
        inputLayout.error = if (valid) null else errorText
        return valid
    }

    override fun afterTextChanged(s: Editable?) {
        if (getNumber().isNotEmpty()) {
            inputLayout.error = null
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
