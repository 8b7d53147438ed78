package com.elvalia.stickerlibdata.data

/**
 * Base of every sticker kind (asset, remote, stored locally); it holds nothing of its own.
 */
abstract class Sticker
