/*
 * Loads the segmentation model from a raw resource into a read-only memory-mapped buffer and
 * builds a TensorFlow Lite interpreter on two threads. It then reads the input and output tensor
 * shapes into fields. The processor sizes its input buffer and output array from these fields and
 * reuses the shared transform matrix on each call.
 */
package segmentation.inference

import android.content.Context
import android.graphics.Matrix
import java.io.FileInputStream
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter

class SegmentationInterpreter(context: Context) {
  val interpreter: Interpreter

  val inputWidth: Int
  val inputHeight: Int

  val outputWidth: Int
  val outputHeight: Int
  val numClasses: Int

  val inputBufferSize: Int
  val transformMatrix: Matrix

  init {
    val model = try {
      val fileDescriptor = context.resources.openRawResourceFd(ModelResources.segment)
      val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
      val fileChannel = inputStream.channel
      // Maps only the resource's own byte range, from its start offset for its declared length.
      fileChannel.map(
        FileChannel.MapMode.READ_ONLY,
        fileDescriptor.startOffset,
        fileDescriptor.declaredLength
      )
    } catch (e: Exception) {
      e.printStackTrace()
      // Rethrows after logging, so construction fails when the model cannot be opened.
      throw e
    }

    val options = Interpreter.Options()
    options.setNumThreads(2)
    interpreter = Interpreter(model, options)

    val inputShape = interpreter.getInputTensor(0).shape()
    val batchSize = inputShape[0]
    // The input shape is read as [batch, dim1, dim2, channels]; dim1 is taken as width and dim2 as
    // height, and the output shape is read the same way.
    inputWidth = inputShape[1]
    inputHeight = inputShape[2]
    val channelSize = inputShape[3]

    val outputShape = interpreter.getOutputTensor(0).shape()
    outputWidth = outputShape[1]
    outputHeight = outputShape[2]
    numClasses = outputShape[3]

    // three float channels (RGB) per input pixel
    inputBufferSize = Float.SIZE_BYTES * inputWidth * inputHeight * 3

    transformMatrix = Matrix()
  }
}
