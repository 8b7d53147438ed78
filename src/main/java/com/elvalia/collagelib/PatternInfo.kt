package com.elvalia.collagelib

import app.gradient3.PathGroup

/**
 * The background pattern picked on the collage screen (in no file; written from the save handler,
 * ActionDispatcher, which reports the picked tile).
 */
class PatternInfo(val selectedImage: PathGroup?)
