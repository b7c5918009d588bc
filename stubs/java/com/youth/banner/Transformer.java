// Stand-in for the youth Banner's Transformer (com.youth.banner:banner 1.4 is not served by any
// registry here): the page-change animations. The stand-in banner cuts from page to page, so the
// one the app names, Default, stands for that plain cut.
package com.youth.banner;

public class Transformer {

    public static final Class<?> Default = Transformer.class;
}
