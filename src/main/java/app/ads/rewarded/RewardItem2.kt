/*
 * Immutable value pairing a reward type with an amount; equality, hashing and toString all use
 * both fields.
 */
package app.ads.rewarded

/** Holds the item data on a rewarded event. */
class RewardItem2(rewardType: String, amount: Int) {
    val rewardType: String
    val amount: Int

    init {
        this.rewardType = rewardType
        this.amount = amount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardItem2) return false
        if (rewardType != other.rewardType) return false
        return amount == other.amount
    }


    override fun hashCode(): Int {
        var result = rewardType.hashCode()
        // Example: if rewardType hashes to 2 and amount is 3, the result is 31 * 2 + 3 = 65.
        result = 31 * result + amount
        return result
    }

    override fun toString(): String {
        return "RewardItem(rewardType=$rewardType, amount=$amount)"
    }
}
