package com.teldefen.services.binaryGate;

/**
 * Interface which exposes methods returning new
 * instances of {@code BinaryGate} class for this component.
 *
 * @see BinaryGate
 */
public interface IComponent
{
    /**
     * Returns a new {@code BinaryGate} class instance.
     *
     * Throwing access policy.
     *
     * @param cpnName BinaryGate client name
     * @return a new instance of the
     *         {@code BinaryGate} class
     */
    public BinaryGate
    prvBinaryGate(String cpnName);
    
    /**
     * Returns a new {@code BinaryGate} class instance.
     *
     * Non-throwing access policy.
     *
     * @param cpnName BinaryGate client name
     * @return a new instance of the
     *         {@code BinaryGate} class
     */
    public BinaryGate
    prvNEBinaryGate(String cpnName);
}
