/*
 * Wraps one licence text in a data class, so two instances are equal exactly when their texts
 * match, and a custom text identical to a predefined one compares equal to it. The companion holds
 * the predefined texts as static fields. BSD_2 and BSD_3 end with the shared private
 * BSD_DISCLAIMER, while the other texts stand on their own. Paragraphs inside a text are separated
 * by a blank line, written as two newline characters.
 */
package app.attribution

/**
 * The licence an attributed library is distributed under. [text] is what the attributions screen
 * shows below the copyright line. The common licences are predefined; an attribution can also carry
 * its own licence text (the "license-text" tag of the attributions file).
 */
data class BoxRegistrationType(val text: String) {

    /**
     * Its vals are built once, when the class is initialized, and every attribution that refers to
     * one shares the same instance; text is a read-only String, so sharing cannot carry a change
     * from one attribution to another.
     */
    companion object {
        @JvmField
        val APACHE_2 = BoxRegistrationType(
            "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use " +
                "this file except in compliance with the License. You may obtain a copy of the " +
                "License at\n\n" +
                "    http://www.apache.org/licenses/LICENSE-2.0\n\n" +
                "Unless required by applicable law or agreed to in writing, software distributed " +
                "under the License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR " +
                "CONDITIONS OF ANY KIND, either express or implied. See the License for the " +
                "specific language governing permissions and limitations under the License."
        )

        /**
         * Two numbered clauses, then BSD_DISCLAIMER as the final paragraph; the blank line before
         * it has to stay in this literal because the constant itself starts with no line break.
         */
        @JvmField
        val BSD_2 = BoxRegistrationType(
            "Redistribution and use in source and binary forms, with or without modification, " +
                "are permitted provided that the following conditions are met:\n\n" +
                "1. Redistributions of source code must retain the above copyright notice, this " +
                "list of conditions and the following disclaimer.\n\n" +
                "2. Redistributions in binary form must reproduce the above copyright notice, this " +
                "list of conditions and the following disclaimer in the documentation and/or other " +
                "materials provided with the distribution.\n\n" +
                BSD_DISCLAIMER
        )

        /**
         * Repeats the two clauses of BSD_2 word for word and adds a third before the disclaimer;
         * the shared clauses are separate literals, so a wording change in BSD_2 must be made here
         * as well.
         */
        @JvmField
        val BSD_3 = BoxRegistrationType(
            "Redistribution and use in source and binary forms, with or without modification, " +
                "are permitted provided that the following conditions are met:\n\n" +
                "1. Redistributions of source code must retain the above copyright notice, this " +
                "list of conditions and the following disclaimer.\n\n" +
                "2. Redistributions in binary form must reproduce the above copyright notice, this " +
                "list of conditions and the following disclaimer in the documentation and/or other " +
                "materials provided with the distribution.\n\n" +
                "3. Neither the name of the copyright holder nor the names of its contributors may " +
                "be used to endorse or promote products derived from this software without " +
                "specific prior written permission.\n\n" +
                BSD_DISCLAIMER
        )

        /**
         * Unlike the BSD texts, its warranty disclaimer is written into this literal instead of
         * coming from a shared constant.
         */
        @JvmField
        val MIT = BoxRegistrationType(
            "Permission is hereby granted, free of charge, to any person obtaining a copy of this " +
                "software and associated documentation files (the \"Software\"), to deal in the " +
                "Software without restriction, including without limitation the rights to use, " +
                "copy, modify, merge, publish, distribute, sublicense, and/or sell copies of the " +
                "Software, and to permit persons to whom the Software is furnished to do so, " +
                "subject to the following conditions:\n\n" +
                "The above copyright notice and this permission notice shall be included in all " +
                "copies or substantial portions of the Software.\n\n" +
                "THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR " +
                "IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY, FITNESS " +
                "FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS OR " +
                "COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN " +
                "AN ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION " +
                "WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE."
        )

        /**
         * A two-sentence notice saying where the full licence can be read, not the licence itself,
         * so it shows much shorter than the other texts.
         */
        @JvmField
        val OFL_1_1 = BoxRegistrationType(
            "This Font Software is licensed under the SIL Open Font License, Version 1.1. This " +
                "license is available with a FAQ at: https://openfontlicense.org"
        )

        /** The in-house utility library, used under licence and not open source. */
        @JvmField
        val BONAPPUTILS = BoxRegistrationType(
            "Proprietary software, used under licence. It may not be copied, modified or " +
                "distributed without written permission from the copyright holder."
        )
    }
}

/**
 * Private to this file and used only as the last paragraph of BSD_2 and BSD_3; as a const it is a
 * compile-time constant, so declaring it below the companion causes no initialization-order
 * problem.
 */
private const val BSD_DISCLAIMER =
    "THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS \"AS IS\" AND ANY " +
        "EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF " +
        "MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL " +
        "THE COPYRIGHT HOLDER OR CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, " +
        "SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO, PROCUREMENT " +
        "OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS; OR BUSINESS " +
        "INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN CONTRACT, STRICT " +
        "LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT OF THE USE " +
        "OF THIS SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE."
