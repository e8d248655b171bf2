/*
 * Provider contract for Pdm ports, implemented by the pdm Component singleton.
 */
package com.teldefen.tools.pdm;

public interface IComponent {

    Pdm prvPdm(
            java.lang.String className);

    Pdm prvNEPdm(
            java.lang.String className);

    }
