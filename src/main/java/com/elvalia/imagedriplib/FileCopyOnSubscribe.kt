/*
 * Copies one file into another as the body of a Completable. Missing parent directories and the
 * destination file are created first. Then both files are opened as channels and the whole source
 * is transferred. Failures go to the emitter, and both channels are closed in the finally block.
 */
package com.elvalia.imagedriplib

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class FileCopyOnSubscribe(
    private val destinationFile: File,
    private val sourceFile: File
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // Creates the missing parent directories so the FileOutputStream below can open the
        // destination path.
        if (destinationFile.parentFile != null && !destinationFile.parentFile.exists()) {
            destinationFile.parentFile?.mkdirs()
        }

        if (!destinationFile.exists()) {
            destinationFile.createNewFile()
        }

        var source: FileChannel? = null
        var destination: FileChannel? = null

        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destinationFile).channel
            // FileOutputStream truncates an existing destination, so the result holds exactly
            // source.size() bytes written from position 0.
            destination.transferFrom(source, 0, source.size())
        } catch (e: Exception) {
            emitter.onError(e)
        } finally {
            source?.close()
            destination?.close()

            emitter.onComplete()
        }
    }
}
