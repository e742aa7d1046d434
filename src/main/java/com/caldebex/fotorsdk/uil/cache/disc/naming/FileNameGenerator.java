package com.caldebex.fotorsdk.uil.cache.disc.naming;

/**
 * Turns an image uri into the name of its file in the disk cache.
 */
public interface FileNameGenerator {
    String generate(String imageUri);
}
