/* Stand-in for MathJax/extensions/mml3jax.js, which the pages load after MathJax.js and which no MathJax release
   holds: it has MathJax's MathML input load MathJax's own MathML 3 extension (extensions/MathML/mml3.js). */
MathJax.Hub.Config({ MathML: { extensions: ["mml3.js"] } });
