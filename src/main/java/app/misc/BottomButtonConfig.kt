/*
 * Up to five bottom buttons, and any slot may be null.
 */
package app.misc

data class BottomButtonConfig(
  val buttonOne: BottomButton?,
  val buttonTwo: BottomButton?,
  val buttonThree: BottomButton?,
  val buttonFour: BottomButton?,
  val buttonFive: BottomButton?
)
