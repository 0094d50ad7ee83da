/*
 * Declares the two iterator calls: fill a holder with a batch of servers sized by how_many and
 * return a boolean, or destroy the iterator.
 */
package org.syrimex.tao_imr.ImplementationRepository;

/**
 *	Generated from IDL interface <b>ServerInformationIterator</b>.
 */

public interface ServerInformationIteratorOperations
{
    boolean next_n(final int how_many, final org.syrimex.tao_imr.ImplementationRepository.ServerInformationListHolder servers);
    void destroy() ;
}
