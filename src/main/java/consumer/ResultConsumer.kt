package consumer

/**
 * The consumer a ConsumerResolver hands to its resolver.
 */
interface ResultConsumer
