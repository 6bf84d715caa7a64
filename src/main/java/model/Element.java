package model;

/**
 * Parameter type of CodeNames.requireNullG; nothing creates one.
 */
public interface Element
{
}
