package unnamed

/**
 * One alarm of the user's alarm history, as the alarm server gives it.
 */
class AlarmHistory(
    val id: String,
    val time: String,
    val alertCode: String,
    val category: String,
    val operationCode: String,
    val alarmConfigId: String,
    val description: String,
    val isMissed: Boolean,
)
