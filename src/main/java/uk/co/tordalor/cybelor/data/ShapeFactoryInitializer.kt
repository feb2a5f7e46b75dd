/*
 * Each call builds a new ShapeFactory from the repository's time source and logger.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.ShapeFactory

internal class ShapeFactoryInitializer(private val repository: Repository) : () -> ShapeFactory {
    override fun invoke(): ShapeFactory {
        return ShapeFactory(repository.timeSource, repository.logger)
    }
}
